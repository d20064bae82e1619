/*
 * Shows a grid of the photos stored for one order page and lets the user add more from the camera
 * or the photo library. Each added photo is copied into the order's storage, its metadata is
 * appended to the stored list, and the grid is redrawn. The adapter and listeners read the
 * fragment's shared state directly: mosaicImages, photoCount, imageSize, the limits and
 * currentPhotoPath. The image loader is built on demand and dropped in onPause, so it lives only
 * while the fragment is visible.
 */
package com.branelor.modules.scphotoprintingservice.mosaic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.branelor.AppFiles;
import com.branelor.BaseFragment;
import com.branelor.modules.scphotoprintingservice.LayoutIds;
import com.branelor.modules.scphotoprintingservice.MenuIds;
import com.branelor.modules.scphotoprintingservice.ProductInfo;
import com.branelor.modules.scphotoprintingservice.StringIds;
import com.branelor.modules.scphotoprintingservice.ViewIds;
import com.branelor.modules.scphotoprintingservice.bitmapfun.ImageCacheParams;
import com.branelor.modules.scphotoprintingservice.util.DisplayUtils;
import com.branelor.modules.scphotoprintingservice.util.ImageStorage;
import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;
import com.branelor.modules.scphotoprintingservice.util.ViewStateUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class MosaicFragment
        extends BaseFragment {

    /**
     * The request codes with which PhotoSourceListener starts the camera and the photo pick.
     */
    static final int ACTIVITY_REQUEST_TAKE_PHOTO = 1001;
    /**
     * onActivityResult branches on these two codes and passes any other request code to the
     * superclass.
     */
    static final int ACTIVITY_REQUEST_SELECT_PHOTO = 1002;

    /**
     * Holds ImgMetadata entries that the adapter and the click listener read by position. After
     * setupViews it is never null, and a successful save replaces it with the freshly reloaded
     * list.
     */
    ArrayList mosaicImages;
    private MosaicImageLoader imageLoader;
    private GridView gridView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View rootView = null;
    private Bundle pageStyle;
    private String pageId;
    /**
     * Set in onPause so that onResume redraws the grid.
     */
    private boolean needsRefresh = false;

    public MosaicCallbacks callbacks;
    /**
     * The limits stay 0 unless pageSettings is assigned before setupViews runs. With maxPhotos at
     * 0, the add option always shows the limit alert, because photoCount + 1 > 0.
     */
    protected int minPhotos = 0;
    protected int maxPhotos = 0;
    /**
     * Starts at the size of the loaded list, goes up before each copy attempt and goes back down
     * when the copied file is missing.
     */
    protected int photoCount = 0;
    public ProductInfo pageSettings;

    /**
     * Edge length in pixels of each square grid cell, which is also the size the loader decodes
     * to.
     */
    int imageSize;
    /**
     * Set by PhotoSourceListener just before the camera starts, and read when the camera result
     * comes back.
     */
    String currentPhotoPath;
    boolean autoCaptionsEnabled = false;
    public MosaicSendListener sendListener;

    public MosaicFragment() {
    }

    public static MosaicFragment newInstance(Bundle args) {
        MosaicFragment fragment = new MosaicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        // Exiting early also unpauses work, so tasks waiting on the pause lock wake up and stop.
        // Clear and close are queued in that order on background tasks.
        super.onPause();
        // Makes the next onResume() call redraw the grid.
        needsRefresh = true;

        if (imageLoader != null) {
            imageLoader.setExitTasksEarly(true);
            imageLoader.clearCacheInBackground();
            imageLoader.closeCacheInBackground();
            imageLoader = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The redraw calls getView, which rebuilds the loader through getImageLoader after onPause
        // dropped it.
        if (needsRefresh) {
            needsRefresh = false;
            ((MosaicGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.scphotoprintingservice_mosaicgrid, container, false);

        setupViews();
        setTitle(StringIds.scphotoprintingservice_mosaic_title);

        return rootView;
    }

    /**
     * Requires rootView to be inflated already. If the stored JSON fails to parse, mosaicImages
     * stays null and is then replaced by an empty list, so the grid shows nothing.
     */
    public void setupViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.pageId = bundle.getString("PAGE_ID");
            Log.d("Mosaic, PAGE_ID", pageId);
            try {
                mosaicImages = ImageStorage.loadImages(OrderPrefs.getOrderId(getActivity(), pageId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mosaicImages != null) {
                photoCount = mosaicImages.size();
            }
            autoCaptionsEnabled = bundle.getBoolean("mosaicAutoCaptionsEnabled");
            pageStyle = bundle.getBundle("PAGE_STYLE");
        }

        if (mosaicImages == null) {
            mosaicImages = new ArrayList();
        }

        //min and max photos
        if (pageSettings != null) {
            this.minPhotos = pageSettings.getQuantity();
            this.maxPhotos = pageSettings.getMaxQuantity();
        }

        // Example: a 1080 px wide screen with a 6 px gap gives imageSize = 270 - 6 = 264, and the
        // column count = 1080 / (264 + 6) = 4.
        int gap = DisplayUtils.dpToPx(getActivity(), 2.0F);
        int screenWidth = DisplayUtils.getScreenWidth(getActivity());
        this.imageSize = (screenWidth / 4) - gap;

        gridView = (GridView) rootView.findViewById(ViewIds.gridview);
        gridView.setAdapter(new MosaicGridAdapter(this, getActivity()));
        gridView.setNumColumns(screenWidth / (imageSize + gap));
        gridView.setHorizontalSpacing(gap);
        gridView.setVerticalSpacing(gap);

        gridView.setOnItemClickListener(new GridItemClickListener(this));

        Button sendMessage = (Button) rootView.findViewById(ViewIds.btnSendMessage);
        sendMessage.setOnClickListener(new SendClickListener(this));

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(ViewIds.ptr_layout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        ViewStateUtils.applyPageStyle(gridView, this.pageStyle);
    }

    /**
     * The spinner is stopped first so that a menu-triggered refresh and a swipe-triggered refresh
     * end the same way. getImageLoader may build a new loader here.
     */
    final void refreshGrid() {
        swipeRefreshLayout.setRefreshing(false);
        getImageLoader().flushCacheInBackground();
        ((MosaicGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Copies the content at the URI in 1 KB chunks to the path returned for the order. Whether
     * that file exists afterwards decides the outcome: if it does, a metadata entry is appended
     * and saved and the grid is refreshed; if not, the count is reverted and an alert is shown.
     */
    private void saveImageFromUri(Uri uri) {

        InputStream in = null;
        OutputStream out = null;

        photoCount++;
        String currentOrderID = "";

        // The order ID is looked up again for each save instead of being cached, so the file
        // always lands under the page's current order.
        currentOrderID = OrderPrefs.getOrderId(getActivity().getApplicationContext(), this.pageId);
        Log.d("SAVE_I, currentOrd_Id=>", currentOrderID);

        String target = ImageStorage.getDirectory(currentOrderID, false);
        byte[] buffer = null;

        try {
            in = new BufferedInputStream(getActivity().getContentResolver().openInputStream(uri));
            out = new BufferedOutputStream(new FileOutputStream(target, false));

            buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException ioe) {
            // A failed copy is not kept, so it is not recorded below.
            new File(target).delete();
        } finally {
            // If closing either stream fails, the partly written file is removed, which makes the
            // existence check below treat the save as failed.
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
                new File(target).delete();
            }
        }

        // if file exists, we should save its metadata
        ArrayList imgMetadata_List = new ArrayList();
        File targFile = new File(target);
        // The stored list is reloaded from storage rather than taken from mosaicImages, so the
        // saved list is based on what storage already holds.
        if (targFile.exists()) {
            Log.d("saveImageLocaly", "file.exist()=>true");
            try {
                imgMetadata_List = ImageStorage.loadImages(currentOrderID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (imgMetadata_List == null) {
                imgMetadata_List = new ArrayList();
            }

            ImgMetadata metaInfo = new ImgMetadata();
            metaInfo.path = targFile.getAbsolutePath();
            metaInfo.fileName = targFile.getName();
            metaInfo.caption = "";
            metaInfo.title = "";
            // An entry equal to one already in the list is neither added nor saved again, but the
            // grid is still refreshed.
            if (!imgMetadata_List.contains(metaInfo)) {
                imgMetadata_List.add(metaInfo);
                ImageStorage.saveImages(currentOrderID, imgMetadata_List);
            }

            // An empty reload never replaces the list the grid is already showing.
            if (imgMetadata_List.size() > 0)
                this.mosaicImages = imgMetadata_List;

            refreshGrid();
        } else {
            photoCount--;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("The photo could not be added.");
            builder.setPositiveButton("Continue", null);
            builder.show();
        }
    }

    private void showPhotoSourceDialog() {
        // PhotoSourceListener matches these labels by their text, so renaming one here means
        // changing it there too.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new PhotoSourceListener(this, items));
        builder.create().show();
    }

    final MosaicImageLoader getImageLoader() {
        // Built lazily and rebuilt after onPause() drops it. The memory cache gets 10 percent, and
        // images decode at imageSize square.
        if (imageLoader == null) {
            ImageCacheParams cacheParams = new ImageCacheParams(getActivity(), "mosaic");
            cacheParams.diskCacheEnabled = true;
            cacheParams.setMemCacheSizePercent(0.1f);
            cacheParams.initDiskCacheOnCreate = true;

            // imageSize is the decode target, so thumbnails come out at the cell size.
            imageLoader = new MosaicImageLoader(getActivity(), imageSize, false);
            // Creates the cache and then queues disk cache setup on a background task, so the
            // first loads may run before the disk cache is ready.
            imageLoader.initImageCache(getActivity().getSupportFragmentManager(), cacheParams);
            imageLoader.setFadeInBitmap(false);
        }

        return imageLoader;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.scphotoprintingservice_mosaic_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if (item.getItemId() == ViewIds.mosaic_refresh) {
            refreshGrid();
        } else if (item.getItemId() == ViewIds.scphotoprintingservice_add) {
            //check the limit
            if (photoCount + 1 > maxPhotos) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Images maximum limit of " + maxPhotos + " exceeded! You can remove your existing images and then add new ones!");
                builder.setPositiveButton("Continue", null);
                builder.show();
            } else
                showPhotoSourceDialog();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                File photo = new File(currentPhotoPath);
                if (photo.exists()) {
                    // The camera wrote its image to currentPhotoPath. It is copied into order
                    // storage and the camera's own file is then deleted, so only the stored copy
                    // remains.
                    saveImageFromUri(Uri.fromFile(photo));
                    photo.delete();
                }
                Log.d("TESDT", "" + new File(currentPhotoPath).exists());
            }
        } else if (requestCode == ACTIVITY_REQUEST_SELECT_PHOTO) {
            Uri selectedImageUri = null;
            // On cancel, data is never read and the URI stays null, so nothing is saved.
            if (resultCode == Activity.RESULT_OK) {
                selectedImageUri = data.getData();
            }

            if (selectedImageUri != null) {
                saveImageFromUri(selectedImageUri);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a path under the app storage's "pps" folder, named by timestamp to the second, and
     * creates that folder if it is missing. Two captures within the same second get the same path.
     */
    final String createImageFilePath() {
        String directoryPath;
        String timeStamp = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".png";
        directoryPath = AppFiles.getInstance().getStoragePath() + "/pps";
        String imagePath = directoryPath + "/" + imageFileName;
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
            directory.setWritable(true);
        }
        return imagePath;
    }

}
