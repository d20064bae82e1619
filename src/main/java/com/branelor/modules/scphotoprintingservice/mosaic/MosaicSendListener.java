package com.branelor.modules.scphotoprintingservice.mosaic;

/**
 * Told when the mosaic's photos are ready to be sent.
 */
public interface MosaicSendListener {
    void onSendPhotos();
}
