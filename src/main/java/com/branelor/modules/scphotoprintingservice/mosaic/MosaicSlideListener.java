package com.branelor.modules.scphotoprintingservice.mosaic;

/**
 * Told when the photo at position is to be removed from the order.
 */
public interface MosaicSlideListener {
    /**
     * position is the ViewPager page, which is the photo's index in the slide list.
     */
    void onCloseAfterRemoveMosaicImageSlideFragmentListener(int position);
}
