/*
 * Builds an id of exactly length characters by joining random UUID strings of 36 characters each,
 * hyphens included, and cutting the result; a length of 30 needs only one UUID.
 */
package com.branelor.modules.scphotoprintingservice.util;

import java.util.UUID;

public class RandomIdGenerator {
    public static String randomString(int length) {
        String id = UUID.randomUUID().toString();
        while (id.length() < length) {
            id += UUID.randomUUID().toString();
        }

        return id.substring(0, length);
    }  
}
