/*
 * Rescales display density so every screen that extends this activity lays out against a fixed 375
 * dp width, and supplies shared helpers for toasts, a loading dialog and handing a login outcome
 * to AuthRetAcitivity. The unscaled density is captured once in static fields, and each later
 * onCreate reuses it.
 */
package com.auth.sdk.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import app.auth.ui.FontScaleListener;
import app.auth.ui.LoadingDialog;
import app.auth.ui.ShowToastRunnable;

public class BaseActiviy extends Activity {
    /**
     * Zero means the baseline has not been captured yet. The field is static, so all subclass
     * instances share it.
     */
    public  static float baseDensity = 0f;
    public static float baseScaledDensity = 0f;
    public LoadingDialog loadingDialog;
    /**
     * Rounds by adding 0.5 before truncating, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     * If reading the metrics throws, the dp value is returned as is.
     */
    public static int dp2px(Context context,float dpValue){
        final float scale;
        int pxValue;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            pxValue=(int)(dpValue*scale+0.5f);
        } catch (Exception e) {
            pxValue=(int)dpValue;
        }
        return pxValue;
    }

    public void showToast(String msg){
        runOnUiThread(new ShowToastRunnable(this,msg));
    }

    public void showLoadingDialog(){
        if(loadingDialog==null){
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = this.getApplication();
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Capturing only once keeps later activities from deriving their density from an already
        // rescaled one.
        if (0 == baseDensity){
            baseDensity = displayMetrics.density;
            baseScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new FontScaleListener(application));
        }
        // Scale the density so that the screen width always spans 375 dp
        float targetDensity = displayMetrics.widthPixels / 375f;
        // Keeps the font-scale ratio: a base of 3.0 and 3.3 on a 1080 px wide screen gives density
        // 2.88 and scaled density 3.168.
        float targetScaledDensity = targetDensity * (baseScaledDensity / baseDensity);
        // 160 times 2.88 is 460.8, which truncates to 460 dpi.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        // The activity's own metrics get the same values as the application's.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.density = targetDensity;
        dm.scaledDensity = targetScaledDensity;
        dm.densityDpi = targetDensityDpi;
    }

    public void dismissLoadingDialog(){
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * The extras ret, number, time and authType go to the result screen, and finishing removes
     * this screen from the back stack.
     */
    public void onLoginSuccess(long time,String phoneNumber,String authType){
        showToast("登录成功");
        Intent intent = new Intent(this,AuthRetAcitivity.class);
        intent.putExtra("ret",true);
        intent.putExtra("number",phoneNumber);
        intent.putExtra("time",time);
        intent.putExtra("authType",authType);
        startActivity(intent);
        finish();
    }

    public void onLoginFailed(String authType,String loginFailed){
        showToast("登录失败");
        Intent intent = new Intent(this,AuthRetAcitivity.class);
        intent.putExtra("ret",false);
        intent.putExtra("authType",authType);
        intent.putExtra("failRet",loginFailed);
        startActivity(intent);
        finish();
    }


}
