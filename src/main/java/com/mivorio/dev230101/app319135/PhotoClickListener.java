/*
 * Lets a photo item report the tapped position to the code that opens its detail.
 */
package com.mivorio.dev230101.app319135;

public interface PhotoClickListener
{
    void openPhotoDetail(int position);
}
