/*
 * Hosts the photo-printing order flow in one fragment container, choosing the first screen in
 * onCreate and swapping screens as fragments call back into it. onCreate reads the page id, asks
 * OrderPrefs for the paid flag and order id, then parses the page's XML config into orderData,
 * which every fragment built here receives by reference. A tab page gets an info screen and a
 * config that cannot be read gets an error screen. A paid order goes to the photo mosaic and an
 * unpaid one goes to the type chooser. Payment, image viewing, image removal and sending each
 * replace the container, and a confirmed send wipes the order's images and settings and restarts
 * the activity.
 */
package com.branelor.modules.scphotoprintingservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.branelor.AppFiles;
import com.branelor.BaseActivity;
import com.branelor.modules.scphotoprintingservice.mosaic.ImgMetadata;
import com.branelor.modules.scphotoprintingservice.mosaic.MosaicFragment;
import com.branelor.modules.scphotoprintingservice.mosaic.MosaicCallbacks;
import com.branelor.modules.scphotoprintingservice.mosaic.MosaicImageSlideFragment;
import com.branelor.modules.scphotoprintingservice.mosaic.MosaicSendListener;
import com.branelor.modules.scphotoprintingservice.mosaic.MosaicSlideListener;
import com.branelor.modules.scphotoprintingservice.util.ImageStorage;
import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity
  extends BaseActivity
  implements OnSendClickListener, RequestListener, MosaicCallbacks, MosaicSlideListener, MosaicSendListener, PaymentCallback
{
  XmlPullParser parser;
  private String pageId;
  /**
   * Names the current order's image storage for ImageStorage, and is read again after a reset so
   * it always follows OrderPrefs.
   */
  protected String orderId = "";
  private boolean isTab = false;
  /**
   * Rebuilt by each parseConfigXml call and handed to each mosaic, payment, chooser and send
   * fragment, so they all share one instance.
   */
  private ProductInfo orderData = null;
 
  /**
   * Returns true once the config file has opened and parsing has started, even if reading stopped
   * early. It returns false if a parser cannot be made, if the file cannot be opened, or if a
   * parse or read error happens inside tag handling. Only the price, min_photos, max_photos,
   * success_message and transactionDescription elements are used; any other tag is ignored.
   */
  private boolean parseConfigXml()
  {
	  // Created before any failure path, so a false result still leaves a fresh object rather than
	  // the previous page's values.
	  orderData = new ProductInfo();
	    try
	    {
	      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	      factory.setNamespaceAware(true);
	      this.parser = factory.newPullParser();
	    }
	    catch (XmlPullParserException e)
	    {
	      Log.e("parseXml-> exception:", "XMLPullParserFactory error initialization: ", e);
	      return false;
	    }
	    AppFiles appFiles = AppFiles.getInstance();
	    appFiles.prepare();
	    // The file name is the page id plus ".xml", for example "page7" becomes "page7.xml". A
	    // null pageId gives "null.xml", because string concatenation turns null into "null".
	    InputStream xmlfile = appFiles.openFile(this.pageId + ".xml");
	    if (xmlfile != null)
	    {
	      XmlPullParser p;
	      int eventType;
	      try {
		      p = XmlPullParserFactory.newInstance().newPullParser();
		      p.setInput(xmlfile, "UTF-8");
		      eventType = p.getEventType();
	      } catch (XmlPullParserException e) {
		        e.printStackTrace();
		        return false;
	      }
		      // Each pass handles the current event and then advances. Only START_TAG events do
		      // any work; every other event type just moves on.
		      while (eventType != XmlPullParser.END_DOCUMENT)
		      { 
		       try {
		        switch (eventType)
		        {
		        case XmlPullParser.START_TAG:
		          
		          String tagName = p.getName();
		          
		          switch (tagName)
		          {
		          case "price":

		        	  // next() steps into the element's content, and the value is used only when
		        	  // that content is text, so an empty element such as <price/> leaves the
		        	  // value unset. For example, <price>4.99</price> results in setPrice(4.99f).
		        	  if (p.next() == XmlPullParser.TEXT){
		        		  Log.d("price", p.getText());
		        		  float price = Float.parseFloat(p.getText());
		        		  orderData.setPrice(price);
		        	  }
		          break;
		          case "min_photos":

		        	  if (p.next() == XmlPullParser.TEXT){
		        	  Log.d("min_photos", p.getText());
		        	  // The minimum photo count is stored as the product's quantity, and the
		        	  // maximum count is stored separately below.
		        	  int minCount = Integer.parseInt(p.getText());
		        	  orderData.setQuantity(minCount);
		        	  }
		          
		        	  break;

		          case "max_photos":

		        	  if (p.next() == XmlPullParser.TEXT){
		        	  Log.d("max_photos", p.getText());
		        	  int count = Integer.parseInt(p.getText());
		        	  orderData.setMaxQuantity(count);
		        	  }
		        	  break;

		          case "success_message":

		        	  if (p.next() == XmlPullParser.TEXT){
		        	  Log.d("transactionDescription", p.getText());
		        	  orderData.setSuccessMessage(p.getText());
		        	  }
		        	  break;

		          case "transactionDescription":

		        	  if (p.next() == XmlPullParser.TEXT){
		        	  Log.d("transactionDescription", p.getText());
		        	  orderData.setDescription(p.getText());
		        	  }
		        	  break;
		        	
		        	}
		          // Leaves the START_TAG case; the shared advance below then moves past the text
		          // that was already read.
		          break;
		         }
		       }catch (XmlPullParserException e) {
		        e.printStackTrace();
		        // An error while handling a tag aborts the whole parse and reports failure, so the
		        // page shows the error screen.
		        return false;
		      }catch (IOException e) {
		        e.printStackTrace();
		        return false;
		      }
		       // a read error while advancing stops parsing but keeps what was read
		       try {
		         eventType = p.next();
		       } catch (XmlPullParserException e) {
		         e.printStackTrace();
		         break;
		       } catch (IOException e) {
		         e.printStackTrace();
		         break;
		       }
		      }
	      // Reached both after END_DOCUMENT and after an advance error breaks the loop. Either way
	      // the values read so far stay in orderData.
	      return true;
	    }
	    return false;
	  }
  
  /**
   * Opens the single-image view on the back stack, so Back returns to the mosaic. The view reports
   * removals through this activity.
   */
  @Override
  public void onImageSelected(Bundle b)
  {
    Log.d("MainActivity", "onShowMosaicImageSlideFragmentListener()");
    MosaicImageSlideFragment fragment = MosaicImageSlideFragment.newInstance(b);
    fragment.listener = this;
    getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, fragment).addToBackStack(null).commit();
  }
  
  /**
   * Reloads the stored list, deletes both the image file and its entry at position, and saves the
   * list. It then pops the image view and rebuilds the mosaic with the shorter list. For example,
   * position 2 removes the third stored image.
   */
  @Override
  public void onCloseAfterRemoveMosaicImageSlideFragmentListener(int position)
  {
    ArrayList<ImgMetadata> imageList = new ArrayList();
    try
    {
      imageList = ImageStorage.loadImages(this.orderId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    ImgMetadata imgData = imageList.get(position);
    if (imgData != null)
    {
      File f = new File(imgData.path);
      if (f.exists()) {
        f.delete();
      }
      imageList.remove(position);
      
      ImageStorage.saveImages(this.orderId, imageList);
    }
    // Stores the reduced list in the intent, so fragments later built from getIntent().getExtras()
    // do not show the removed image.
    getIntent().putParcelableArrayListExtra("mosaicimages", imageList);
    
    Log.d("MainActivity", "onCloseAfterRemoveMosaicImageSlideFragmentListener()");
    getSupportFragmentManager().popBackStack();
    
    MosaicFragment mosaicFragment = MosaicFragment.newInstance(getIntent().getExtras());
    mosaicFragment.callbacks = this;
    mosaicFragment.sendListener = this;
    mosaicFragment.pageSettings = orderData;
    // The list is set directly in the fragment's arguments, so it overrides any copy taken from
    // the intent extras.
    mosaicFragment.getArguments().putParcelableArrayList("mosaicimages", imageList);
    // The "MosaicFragmentTag" tag lets onBackPressed find this screen and decide whether Back
    // should close the activity.
    getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, mosaicFragment, "MosaicFragmentTag").commit();
  }
  
  /**
   * Opens payment with the shared orderData. Its back-stack entry is named after the fragment
   * class.
   */
  @Override
  public void onRequest()
  {
    PaymentFragment paymentFragment = PaymentFragment.newInstance(getIntent().getExtras());
    paymentFragment.listener = this;
    paymentFragment.order = orderData;
    
    getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, paymentFragment).addToBackStack(paymentFragment.getClass().getName()).commit();
  }
  
  /**
   * After payment, shows the mosaic with the images already saved for this order. If they cannot
   * be loaded, the mosaic starts with an empty list.
   */
  @Override
  public void onPaymentComplete()
  {
    Log.d("MainActivity", "onPaidDone()");
    
    ArrayList<ImgMetadata> imageList = new ArrayList();
    try
    {
      imageList = ImageStorage.loadImages(this.orderId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    MosaicFragment mosaicFragment = MosaicFragment.newInstance(getIntent().getExtras());
    mosaicFragment.callbacks = this;
    mosaicFragment.sendListener = this;
    mosaicFragment.pageSettings = orderData;
    mosaicFragment.getArguments().putParcelableArrayList("mosaicimages", imageList);
    
    getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, mosaicFragment, "MosaicFragmentTag").addToBackStack(null).commit();
  }
  
  /**
   * While OrderPrefs' stop-back flag is false, every Back press is ignored; SendOrderTask clears
   * the flag while an upload runs. With the flag set, an empty back stack falls to the default
   * behaviour. Otherwise the activity closes when the screen it starts from is visible: the mosaic
   * for a paid order, the type chooser for an unpaid one. In every other case one back-stack entry
   * is popped.
   */
  @Override
  public void onBackPressed()
  {
    Log.d("MainActivity", "onBackPressed()");
    if (OrderPrefs.isStopBack(getApplicationContext())){
    	
    	if (this.getSupportFragmentManager().getBackStackEntryCount() == 0){
    		super.onBackPressed();
    	} else
        if (OrderPrefs.ensureOrderAndGetPaid(getApplicationContext(), pageId)){
        	Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("MosaicFragmentTag");
        	if (fragment != null) {
        	  if (fragment.isVisible()) {
        	    finish();
        	  } else {
        	    getSupportFragmentManager().popBackStack();
        	  }
        	} else {
        	  getSupportFragmentManager().popBackStack();
        	}
        }
        else {
      Fragment fragment = getSupportFragmentManager().findFragmentByTag("PPSChoseTypeFragment");
      if (fragment != null) {
        if (fragment.isVisible()) {
          finish();
        } else {
          getSupportFragmentManager().popBackStack();
        }
      } else {
        getSupportFragmentManager().popBackStack();
      }
    }
  }}
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    setContentView(LayoutIds.scphotoprintingservice_main_activity);
    
    Bundle params = getIntent().getExtras();
    Context context = getApplicationContext();
   
    // If there are no extras, pageId stays null and isTab stays false.
    if (params != null){
    	pageId = params.getString("PAGE_ID");
    	isTab = params.getBoolean("is_tab");
    }
    // These calls and the config parse depend on pageId, so they must run after it is read.
    boolean isPaid = OrderPrefs.ensureOrderAndGetPaid(context, pageId);
    orderId = OrderPrefs.getOrderId(context, pageId);
    boolean parsed = parseConfigXml();
    
    // fragment for tabs
    if (isTab){
      InfoFragment fragmentTab = new InfoFragment();
      getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, fragmentTab).commit();
    } else
    if (parsed){
    Log.d("parsed", "true");
    // The paid flag read above picks the first screen: the mosaic once paid, otherwise the
    // product-type chooser.
    if (isPaid){

        MosaicFragment mosaicFragment = MosaicFragment.newInstance(getIntent().getExtras());
        mosaicFragment.callbacks = this;
        mosaicFragment.sendListener = this;
        mosaicFragment.pageSettings = orderData;
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, mosaicFragment).commit();
    }
      else {
        

        ChoseTypeFragment fragment = new ChoseTypeFragment();
        fragment.listener = this;
        fragment.product = orderData;
        // The "PPSChoseTypeFragment" tag is what onBackPressed looks up to decide whether Back
        // closes the activity for an unpaid order.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, fragment, "PPSChoseTypeFragment").commit();
      }
      } else {
    	  // Shown when the config could not be read. No fragment gets orderData in this case.
    	  ErrorFragment fragmentError = new ErrorFragment();
    	  getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, fragmentError).commit();
      }
    }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Log.d("MainActivity", "onDestroy()");
  }
  
  /**
   * Opens the contact and send form on the back stack, with the shared orderData and this activity
   * as the listener for a confirmed send.
   */
  @Override
  public void onSendPhotos()
  {
    Log.d("MainActivity", "onrequestListener()");
    
    SendOrderFragment sendFragment = SendOrderFragment.newInstance(getIntent().getExtras());
    sendFragment.productInfo = orderData;
    sendFragment.listener = this;
    getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, sendFragment).addToBackStack(null).commit();
  }
  
  /**
   * Runs after the success dialog closes. It deletes this order's image directory and resets the
   * order in OrderPrefs. It then restarts the activity, which builds its screens again for the new
   * order.
   */
  @Override
  public void onSendClick()
  {
    Log.d("MainActivity", "onSendClick()");
    ImageStorage.deleteDirectory(this.orderId);
    OrderPrefs.resetOrder(getApplicationContext(), pageId);
    
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Clears the image list in the intent, so the restarted activity does not show the images
      // that were just sent.
      getIntent().putParcelableArrayListExtra("mosaicimages", null);
    }
    // Read again after resetOrder, so orderId names the new order rather than the deleted one.
    orderId = OrderPrefs.getOrderId(getApplicationContext(), pageId);
    restartActivity();
  }
  
  /**
   * Restarts this activity with the same intent, without animation; the zero transitions
   * suppress it on both the finish and the start.
   */
  public void restartActivity()
  {
    Intent intent = getIntent();
    overridePendingTransition(0, 0);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    finish();
    overridePendingTransition(0, 0);
    startActivity(intent);
  }
}
