/*
 * Shows the photo in CastState.currentMedia and sends it to the active cast target. castPhoto
 * loads it into the foreground view and puts a blurred, downsampled copy behind it. It then casts
 * either through the web controller, with the image's pixel size, or through AppUtils.castMedia
 * for a connected device. After the user connects from SearchDeviceActivity (request 222),
 * castPhoto runs again and may prompt for a rating. Leaving goes through onBackPressed: a stop
 * dialog while casting, otherwise handleExit with its interstitial and rating logic.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.tv.cast.screen.mirroring.remote.control.R
import com.tv.cast.screen.mirroring.remote.control.adapter.PictureBannerAdapter
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdCloseCallback
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState
import com.tv.cast.screen.mirroring.remote.control.ui.view.CenterDialog
import com.tv.cast.screen.mirroring.remote.control.ui.view.Constants
import com.tv.cast.screen.mirroring.remote.control.ui.view.DialogDismissListener
import com.tv.cast.screen.mirroring.remote.control.ui.view.CancelClickListener
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialAdManager
import com.tv.cast.screen.mirroring.remote.control.ui.view.SureClickListener
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarHeightView

import java.io.File

class PhotoCastControlActivity : BaseActivity() {

    @BindView(R.id.img_photo_cast_bg)
    lateinit var mImageBg: ImageView

    @BindView(R.id.img_photo_cast)
    lateinit var mImageView: ImageView

    @BindView(R.id.layout_cast_photo_top)
    lateinit var mTopLayout: ConstraintLayout

    @BindView(R.id.top_space)
    lateinit var mTopSpace: StatusBarHeightView

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_control
    }

    override fun initViews() {
        castPhoto(false)
    }

    override fun initData() {
        return
    }

    /**
     * Does nothing when no current media is set; an empty filepath still reaches the loaders but
     * stops before a web cast.
     */
    fun castPhoto(showRating: Boolean) {
        val mediaBean = CastState.currentMedia ?: return
        val path = mediaBean.filepath ?: ""
        Glide.with(this).asBitmap().load(path).dontAnimate().into(getImageView())
        val requestMng = Glide.with(this)
        // A small decoded copy is blurred for the background; if blurBitmap returns null the
        // unblurred copy is shown.
        val bmp = PictureBannerAdapter.decodeSampledBitmap(path, 10, 30)
        val newBmp =
            AppUtils.blurBitmap(
                this,
                bmp,
                25
            )
        requestMng.load(newBmp ?: bmp).into(mImageBg)
        // Casting happens only while a session is active; the views above are filled either way.
        if (CastManager.getInstance().isCasting) {
            EventTracker.logEvent("cast_slideshow")
            if (CastManager.webCastConnected) {
                if (path.isEmpty()) return
                // inJustDecodeBounds reads only the header, so the size is known without
                // allocating pixels; an unreadable file leaves outWidth and outHeight at -1.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(File(path).absolutePath, options)
                val newW = options.outWidth
                val newH = options.outHeight
                //图片
                val urlAddress = StringBuilder("http://").append(AppUtils.getLocalIp(this))
                    .append(":")
                    .append(Constants.PORT)
                    .append(path.substring(if (path.contains("/0/")) path.indexOf("/0/") + 2 else 0)).toString()
                // The server path is cut at "/0/" keeping the slash, e.g.
                // "/storage/emulated/0/DCIM/p.jpg" is served as "/DCIM/p.jpg".
                CastController.castImage(urlAddress, newW, newH)
            } else {
                AppUtils.castMedia(
                    this,
                    listOf(CastState.currentMedia),
                    0
                )
            }
            // Only the call after a successful reconnect passes true; the initial call from
            // initViews never shows the prompt.
            if (showRating) showRatingDialog(this, "first_cast_start_rating")
        }
    }

    fun getImageView(): ImageView {
        return mImageView
    }

    @OnClick(R.id.img_photo_cast_bg, R.id.img_photo_control_exit, R.id.img_photo_control_connect)
    fun onViewClick(view: View) {
        when (view.id) {
            // The foreground view's selected flag records the mode: selected means full screen
            // with the top bar hidden, and tapping again restores the status bar and bar.
            R.id.img_photo_cast_bg -> {
                if (getImageView().isSelected) {
                    getImageView().isSelected = false
                    AppUtils.setTranslucentStatusBar(this)
                    AppUtils.setStatusBarLightMode(this, true)
                    mTopLayout.visibility = View.VISIBLE
                } else {
                    getImageView().isSelected = true
                    AppUtils.setFullScreen(this, true)
                    mTopLayout.visibility = View.GONE
                }
            }

            R.id.img_photo_control_connect -> {
                EventTracker.logEvent("phone_slideshow")
                val intent = Intent(this, SearchDeviceActivity::class.java)
                intent.putExtra("bannerToCast", true)
                startActivityForResult(intent, 222)
            }

            R.id.img_photo_control_exit -> {
                onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the device search re-casts; cancelling leaves the screen
        // unchanged.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            castPhoto(true)
            return
        }
    }

    /**
     * The counter is incremented before it is read, even when offline. The 1st exit gives 1 (odd)
     * and shows the ad when online, the 2nd gives 2 and skips it. Either way a casting session
     * then gets the end rating dialog instead of closing directly.
     */
    fun handleExit() {
        AppUtils.putInt(this, "EXIT_PICTURE_BANNER_TIMES", AppUtils.getInt(this, "EXIT_PICTURE_BANNER_TIMES", 0) + 1)
        if (AppUtils.isOnline(this) && AppUtils.getInt(this, "EXIT_PICTURE_BANNER_TIMES", 0) % 2 == 1) {
            val adMng = InterstitialAdManager.getInstance()
            adMng.showInterstitial(this, "Inter_PictureBannerPageExit", adMng.adConfig.interstitialAdUnit, object : AdCloseCallback {
                override fun onAdClosed(dismiss: Boolean) {
                    if (CastManager.getInstance().isCasting) {
                        showRatingDialog(this@PhotoCastControlActivity, "first_cast_end_rating")
                    } else {
                        finish()
                    }
                }
            })
        } else if (CastManager.getInstance().isCasting) {
            showRatingDialog(this, "first_cast_end_rating")
        } else {
            finish()
        }
    }

    /**
     * Restores the translucent light status bar, which undoes the full-screen mode set by the
     * background tap.
     */
    override fun onResume() {
        super.onResume()
        AppUtils.setTranslucentStatusBar(this)
        AppUtils.setStatusBarLightMode(this, true)
        mTopSpace.visibility = View.VISIBLE
    }

    /**
     * While casting, a stop-confirmation dialog replaces the normal exit; its buttons and dismiss
     * listener get this activity and the dialog.
     */
    override fun onBackPressed() {
        if (CastManager.getInstance().isCasting) {
            val dialogView = View.inflate(this, R.layout.dialog_stop_cast, null)
            val dialog =
                CenterDialog(
                    this,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    dialogView,
                    R.style.Theme_AudioDialog,
                    Gravity.CENTER_VERTICAL
                )
            dialogView.findViewById<View>(R.id.cancel_btn)
                ?.setOnClickListener(CancelClickListener(dialog))
            dialogView.findViewById<View>(R.id.sure_btn)
                ?.setOnClickListener(SureClickListener(this, dialog))
            dialog.setOnDismissListener(DialogDismissListener(this))
            dialog.show()
        } else {
            handleExit()
        }
    }

}
