// Replacement for PictureSelector's PictureConfig (no registry serves it): request code, media type and the result extra.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int TYPE_VIDEO = 2;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
