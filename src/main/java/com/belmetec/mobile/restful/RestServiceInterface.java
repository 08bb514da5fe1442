/*
 * Supplies one backend's base, image upload, account creation and password reset URLs; the last
 * two need a Context.
 */
package com.belmetec.mobile.restful;

import android.content.Context;

public interface RestServiceInterface {

    String getUrl(String suffix);
    String getUrl();
    String getImageUploadUrl();
    String getCreateAccountUrl(Context context);
    String getForgetPasswordUrl(Context context);
}
