/*
 * Loads images into ImageViews through Glide; each public method fixes one mix of shaping,
 * placeholder, error image and disk caching. Every method that takes a url or path follows the
 * same route. An empty or null value is handed to Glide as it is, so nothing can be fetched and
 * the error image, if one is set, ends up shown. Any other value is wrapped in a GlideUrl that
 * carries a fixed User-Agent header, and a relative path is first prefixed with UrlConst.SERVER.
 * The methods share no state, and into(img) makes Glide drop any earlier request on the same view.
 */
package com.zenroro.smartone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;

public class GlideUtils {
    /**
     * Crops the image to a circle with circleCrop. LoadingImg shows while the request runs and
     * defImg shows on failure. DiskCacheStrategy.ALL keeps both the fetched data and the
     * transformed result on disk.
     */
    public static void circleImg(Context context, String url, ImageView img, int defImg,int LoadingImg) {

        // The empty or null url skips the header step entirely, so the request fails at once and
        // defImg is what the view ends up showing.
        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions()
                            .centerCrop().circleCrop().placeholder(LoadingImg).error(defImg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }
        else {
            GlideUrl glideUrl;
            // Any url that contains "http" anywhere is used as given. Everything else is glued
            // onto UrlConst.SERVER without an added slash, e.g. "/img/a.png" becomes
            // UrlConst.SERVER + "/img/a.png", so the separator must come from one of the two
            // parts.
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }

            // Glide.with(context) ties the request to that context's lifecycle, so the load is
            // dropped when it is destroyed.
            Glide.with(context).load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().centerCrop()
                            .circleCrop().placeholder(LoadingImg).error(defImg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }

       
    }


    /**
     * Same as the five-argument circle loader but with no placeholder, so the view shows nothing
     * until the image or defImg arrives.
     */
    public static void circleImg(Context context, String url, ImageView img, int defImg) {

        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions()
                            .centerCrop().circleCrop()
                            .error(defImg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }
        else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }

            Glide.with(context).load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().centerCrop()
                            .circleCrop()
                            .error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }


    }

    /**
     * Circle loader whose error image is always R.mipmap.icon_default_avatar, so the caller cannot
     * choose the fallback.
     */
    public static void circleImg(Context context, String url, ImageView img) {

        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions()
                            .centerCrop().circleCrop()
                            .error(R.mipmap.icon_default_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }
        else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }

            Glide.with(context).load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().centerCrop()
                            .circleCrop()
                            .error(R.mipmap.icon_default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }


    }

    /**
     * Shapes the image with CenterCropRoundCornerTransform, passing round through unchanged.
     * LoadingImg shows while the request runs and defImg shows on failure.
     */
    public static void roundImg(Context context, String url, int round, ImageView img,int defImg,int LoadingImg) {
        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url)
                    .apply(new RequestOptions()
                            .centerCrop().transform(new CenterCropRoundCornerTransform(round)).placeholder(LoadingImg).
                                    error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }

            Glide.with(context).load(glideUrl)
                    .apply(new RequestOptions().centerCrop()
                            .transform(new CenterCropRoundCornerTransform(round)).placeholder(LoadingImg).error(defImg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
        }



    }

    //首页详情专用图片
    public static void roundImgHomeDetail(Context context, String url,  ImageView img,int defImg) {
        // No transformation is applied here, so the view's own scale type decides the layout; only
        // defImg on failure and full disk caching are set.
        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url)
                    .apply(new RequestOptions()
                            .error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            Glide.with(context).load(glideUrl).apply(new RequestOptions().  error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
        }

    }

    /**
     * Works like the six-argument roundImg without a placeholder, and it also remaps the radius
     * before building the transform.
     */
    public static void roundImg(Context context, String url, int round, ImageView img,int defImg) {
        if (TextUtils.isEmpty(url)){
            // A radius of exactly 5 is widened to 10, e.g. roundImg(ctx, "", 5, img, def) rounds
            // with 10, while any other value such as 8 passes unchanged.
            if(round == 5){
                round = 10;
            }
            Glide.with(context).load(url)
                    .apply(new RequestOptions()
                            .centerCrop().transform(new CenterCropRoundCornerTransform(round)).
                            error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }

            // The same remap is repeated here so that it holds for non-empty urls too.
            if(round == 5){
                round = 10;
            }

            Glide.with(context).load(glideUrl)
                    .apply(new RequestOptions().centerCrop()
                            .transform(new CenterCropRoundCornerTransform(round))
                            .error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
        }



    }

    /**
     * Uses the drawable the view shows at call time as the placeholder, so the old picture stays
     * on screen while the new one loads. If the view shows nothing, getDrawable() returns null and
     * the view stays blank in the meantime.
     */
    public static void roundWorkImg(final Context context, final String url, final int round, final ImageView img,final int defImg) {
        if (TextUtils.isEmpty(url)){
            // getDrawable() is read before into(img) starts the request, so the placeholder is
            // always the image from before this call.
            Glide.with(context).load(url)
                    .apply(new RequestOptions()
                            .centerCrop().transform(new CenterCropRoundCornerTransform(round)).placeholder(img.getDrawable()).error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }

            Glide.with(context).load(glideUrl)
                    .apply(new RequestOptions().centerCrop()
                            .transform(new CenterCropRoundCornerTransform(round)).placeholder(img.getDrawable())
                            .error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
        }


    }

    /**
     * Applies FitCenter and then RoundTransform(round), in that order, so corners are rounded on
     * the already fitted bitmap. No placeholder or error image is set, so an empty url or a failed
     * load leaves the view blank.
     */
    public static void roundImg(Context context, String url, int round, ImageView img) {
        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url)
                    .apply(new RequestOptions()
                            .transform(new FitCenter(),new RoundTransform(round))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
        }else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            Glide.with(context).load(glideUrl).apply(new RequestOptions().
                    transform(new FitCenter(),
                            new RoundTransform(round)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
        }


    }
    /**
     * Shows a Bitmap that is already in memory through the same FitCenter then RoundTransform
     * chain, with the radius fixed at 5. R.mipmap.zutp serves as both the placeholder and the
     * error image.
     */
    public static void roundImgBitmap(Context context, Bitmap bitmap, ImageView img) {


        // Building the BitmapDrawable from the view's own resources makes its density match the
        // screen the view is drawn on.
        BitmapDrawable drawable=new BitmapDrawable(img.getResources(),bitmap);
        Glide.with(context).load(drawable)
                .apply(new RequestOptions()
                        .transform(new FitCenter(),
                                new RoundTransform(5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.zutp)
                        .placeholder(R.mipmap.zutp))
                .into(img);
    }

    /**
     * Plain loader with no transformation and no placeholder. defImg shows on failure, and disk
     * caching is full.
     */
    public static void loadImg(Context context,  String url, ImageView img,int defImg) {
        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url).apply(new RequestOptions().
                    error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
        }else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            Glide.with(context).load(glideUrl).apply(new RequestOptions().
                    error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
        }
    }

    /**
     * Same as loadImg but with centerInside, which shrinks a large image to fit within the view
     * and never enlarges a smaller one.
     */
    public static void loadImg1(Context context,  String url, ImageView img,int defImg) {
        GlideUrl glideUrl;

        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url).apply(new RequestOptions().
                    centerInside().
                    error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)
                   ).into(img);
        }else {
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            Glide.with(context).load(glideUrl).apply(new RequestOptions().
                    centerInside().error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);

        }
    }

    /**
     * Same as loadImg1, except that defImg is also the placeholder, so it shows from the start and
     * stays there if the load fails.
     */
    public static void loadImg2(Context context,  String url, ImageView img,int defImg) {

        if (TextUtils.isEmpty(url)){
            Glide.with(context).load(url).apply(new RequestOptions().
                    centerInside().placeholder(defImg).
                    error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)
                   ).into(img);
        }else {
            GlideUrl glideUrl;
            if(url.contains("http")){
                glideUrl = new GlideUrl(url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {
                glideUrl = new GlideUrl(UrlConst.SERVER + url, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            Glide.with(context).load(glideUrl).apply(new RequestOptions().
                    centerInside().placeholder(defImg).error(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);

        }
    }


    /**
     * Loads a cover frame, and frame(1000000) asks Glide's video decoder for the frame at
     * 1,000,000 microseconds, one second in, when the source is a video. R.mipmap.zutp is the
     * error image, and no disk cache strategy is set, so Glide's default applies. Unlike the other
     * methods, the view comes first in the parameter list.
     */
    public static void loadCover(ImageView img,String path,Context context){

        if (TextUtils.isEmpty(path)){
            // The scale type is forced to CENTER_CROP on every call, in both branches, to match
            // the centerCrop request option.
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(path).apply(new RequestOptions()
                    .frame(1000000)
                    .centerCrop().error(R.mipmap.zutp)).into(img);
        }
        else {
            GlideUrl glideUrl;
            if(path.contains("http")){

               glideUrl = new GlideUrl(path, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            else {

               glideUrl = new GlideUrl(UrlConst.SERVER + path, new LazyHeaders.Builder().
                        addHeader("User-Agent", "client.example@").build());
            }
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(glideUrl).apply(new RequestOptions()
                    .frame(1000000)
                    .centerCrop().error(R.mipmap.zutp)).into(img);
        }

    }

}
