package com.branelor.modules.scphotoprintingservice.mosaic;

import android.os.Bundle;

/**
 * Told when a photo of the mosaic is tapped; args hold the photos and the tapped index.
 */
public interface MosaicCallbacks {
    void onImageSelected(Bundle args);
}
