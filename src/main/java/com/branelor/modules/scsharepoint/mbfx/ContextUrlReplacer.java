/*
 * Fills each {name} placeholder in a URL with the String value of the public User field called
 * name, read by reflection from UserHolder.getUser(). The loop finds the first '{' and takes
 * everything up to the next '}'. It replaces every occurrence of that placeholder in the whole
 * string, then scans again from the start of the result. Failed lookups become the empty string.
 */
package com.branelor.modules.scsharepoint.mbfx;

import android.util.Log;

import java.lang.reflect.Field;

public class ContextUrlReplacer{

	public static String TAG = "DynamicHTML";
	
	
	public static String replaceContextInUrl(String urlString) {
        if (urlString != null) {
            String url = urlString;
            String placeholder = "";
            String fieldName = "";
            String fieldValue = "";

            // Example: with a User field x holding "7", "a/{x}/b/{x}" becomes "a/7/b/7" in one
            // pass, since replace covers every copy.
            int startOfPlaceholderIndex = url.indexOf("{");
            while (startOfPlaceholderIndex != -1) {
                url = url.substring(startOfPlaceholderIndex);
                int endOfPlaceholder = url.indexOf("}");
                if (endOfPlaceholder != -1) {
                    placeholder = url.substring(0, endOfPlaceholder + 1);

                    endOfPlaceholder = url.indexOf("}");
                    // read the value of the user field named by the placeholder
                    if (endOfPlaceholder != -1) {
                        fieldName = url.substring(1, endOfPlaceholder);

                        User user = UserHolder.getUser();
                        Field field;
                        // A null user makes field.get throw NullPointerException, which lands in
                        // the last catch. An unknown name gives NoSuchFieldException. Either way
                        // the placeholder is removed.
                        try {
                            field = User.class.getField(fieldName);
                            fieldValue = (String) field.get(user);
                        } catch (SecurityException e) {
                           Log.e(TAG, "replaceMBFXContextinURL: "+ e);
                           fieldValue = "";
                        } catch (NoSuchFieldException e) {
                            Log.e(TAG, "replaceMBFXContextinURL: "+ e);
                            fieldValue = "";
                        } catch (IllegalArgumentException e) {
                            Log.e(TAG, "replaceMBFXContextinURL: "+ e);
                            fieldValue = "";
                        } catch (IllegalAccessException e) {
                            Log.e(TAG, "replaceMBFXContextinURL: "+ e);
                            fieldValue = "";
                        } catch (NullPointerException e) {
                            Log.e(TAG, "replaceMBFXContextinURL: "+ e);
                            fieldValue = "";
                        }
                        urlString = urlString.replace(placeholder, fieldValue != null ? fieldValue : "");
                    }

                } else {
                    // unclosed placeholder, nothing more can be replaced
                    break;
                }
                // Rescans the updated string from index 0 rather than continuing from the
                // remainder.
                startOfPlaceholderIndex = urlString.indexOf("{");
                url = urlString;
            }

        }
        return urlString;
    }
	
}
