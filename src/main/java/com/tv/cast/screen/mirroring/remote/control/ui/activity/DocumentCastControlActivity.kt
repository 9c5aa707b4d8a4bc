/*
 * Shows a local document in one of two viewers and casts its rendered page to a connected receiver
 * as a JPEG image. initViews reads the intent extras and picks the viewer. PDFs go to a WebView
 * that loads a bundled page, which fetches the file through the app's local HTTP server. Other
 * types go to MainControl, which renders into mDocViewer. Loading ends in onPdfLoadFinished
 * (called from page JavaScript) or openFileFinish (called by the viewer); both hide the loading
 * view and may record cast history. Casting runs in coroutines on coroutineScope, with castJob
 * holding the latest run.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.OnClick

import java.util.Arrays
import com.ling.document_viewer.system.IMainFrame
import com.ling.document_viewer.system.MainControl
import com.tv.cast.screen.mirroring.remote.control.R
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClickFilter
import com.tv.cast.screen.mirroring.remote.control.ui.view.Constants
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentCastCoroutine
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentChromeClient
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentDelayRunnable
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentLoadedRunnable
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentPdfCoroutine
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentPictureCallback
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentPostRunnable
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentTouchListener
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentWebViewClient
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import java.io.File

/**
 * Besides being a screen, the activity is the IMainFrame host that MainControl queries for
 * settings and notifies of events; most of those overrides return fixed answers.
 */
class DocumentCastControlActivity : BaseActivity(), IMainFrame {

    @BindView(R.id.layout_dc_viewer)
    lateinit var mDocViewer: FrameLayout

    @BindView(R.id.web_dc_viewer)
    lateinit var mPdfViewer: WebView

    @BindView(R.id.cl_document_loading)
    lateinit var mDocLoading: ConstraintLayout

    @BindView(R.id.tx_dc_name)
    lateinit var mDocName: TextView

    /**
     * Stays null for PDFs; dispose and onDestroy null it after disposing, so the second of the two
     * calls does nothing.
     */
    var mainControl: MainControl? = null
    var docPath: String? = null
    var docName = ""
    var docType: String? = null
    var autoCast = false
    var fromHistory = false
    /**
     * Current page image; scaleBitmap replaces it with an enlarged copy, and onDestroy recycles
     * whatever it holds last.
     */
    var pageBitmap: Bitmap? = null
    /**
     * Both temp paths stay empty if initViews returns early; startCast's URLs name the same
     * directory and file name as tempImagePath.
     */
    var tempDir = ""
    var tempImagePath = ""
    var pageIndex = 0
    var pageCount = 0
    /**
     * Replaced on every cast request; the cast button cancels the previous job first so an older
     * render cannot finish after a newer one.
     */
    var castJob: Job? = null
    /**
     * Default size passed to CastController.castImage for web casts; nothing in the code shown
     * here changes it.
     */
    var screenWidth = 1920
    var screenHeight = 1080
    val coroutineScope = MainScope()

    override fun getLayoutId(): Int {
        return R.layout.activity_document_cast_control
    }

    override fun initData() {
        BaseActivity.castMode = 2
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        docPath = intent.getStringExtra("doc_path")
        autoCast = intent.getBooleanExtra("doc_auto_cast", false)
        docType = intent.getStringExtra("doc_type")
        fromHistory = intent.getBooleanExtra("doc_history", false)
        // A missing path or type returns before either viewer is made visible, so the screen stays
        // on its loading layout.
        val path = docPath ?: return
        val type = docType ?: return
        // Matched by substring, so a MIME type such as "application/pdf" and a bare "pdf" both
        // take the WebView branch.
        if (type.contains("pdf")) {
            mPdfViewer.visibility = View.VISIBLE
            val webSettings: WebSettings = mPdfViewer.settings
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = true
            webSettings.allowContentAccess = true
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.setGeolocationEnabled(true)
            webSettings.domStorageEnabled = true
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            mPdfViewer.requestFocus()
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            mPdfViewer.webChromeClient = DocumentChromeClient()
            mPdfViewer.webViewClient = DocumentWebViewClient()
            // Exposes this activity to the page's JavaScript under that name; only
            // @JavascriptInterface methods such as onPdfLoadFinished are callable from it.
            mPdfViewer.addJavascriptInterface(this, "JsToAndroidChannel")
            // The server path is cut at "/0/" keeping the following slash, e.g.
            // "/storage/emulated/0/Docs/a.pdf" becomes "/Docs/a.pdf"; a path without "/0/" is
            // appended whole.
            val pdfUrl =
                "file:///android_asset/pdf/index.html?http://" + AppUtils.getLocalIp(this) + ":" + Constants.PORT + "/" + path.substring(
                    if (path.contains("/0/")) path.indexOf("/0/") + 2 else 0
                )
            mPdfViewer.loadUrl(pdfUrl)
            mPdfViewer.setOnTouchListener(DocumentTouchListener(this))
        } else {
            mDocViewer.visibility = View.VISIBLE
            // MainControl is created with this activity as its IMainFrame, so the overrides below
            // drive its behaviour.
            mainControl = MainControl(this)
            mDocViewer.post(DocumentPostRunnable(this))
            mainControl?.setOffictToPicture(DocumentPictureCallback(this))
        }
        // Takes the last path segment, e.g. "/x/Docs/a.pdf" gives "a.pdf"; a path with no slash
        // shows the literal text "null", and a trailing slash gives an empty name.
        docName = if (path.contains("/")) {
            try {
                path.substring(path.lastIndexOf("/") + 1, path.length)
            } catch (e: StringIndexOutOfBoundsException) {
                e.printStackTrace()
                "null"
            }
        } else "null"
        mDocName.text = docName
        // Under the external storage root; mkdir creates only this last level and its result is
        // not checked.
        tempDir =
            Environment.getExternalStorageDirectory().absolutePath + File.separatorChar + "document_temp"
        tempImagePath = tempDir + File.separatorChar + "document_temp.jpg"
        val file = File(tempDir)
        if (!file.exists()) {
            file.mkdir()
        }
    }

    @OnClick(R.id.img_dc_exit, R.id.img_dc_off, R.id.tx_dc_cast)
    fun viewOnclick(view: View) {
        when (view.id) {
            R.id.img_dc_exit -> {
                onBackPressed()
            }

            // Stops whichever target is active, checking a connected device before web cast, then
            // always closes the screen.
            R.id.img_dc_off -> {
                autoCast = false
                if (CastManager.getInstance().connectedDevice != null) {
                    CastManager.getInstance().mediaControl?.stop(null)
                    CastManager.getInstance().mediaLaunchObject?.let { it.launchSession.close(null) }
                } else if (CastManager.webCastConnected) {
                    CastController.stop()
                }
                finish()
            }

            R.id.tx_dc_cast -> {
                // autoCast is set before the click filter, so a click rejected within 1000 ms
                // still turns auto-cast on for the next load.
                autoCast = true
                if (!ClickFilter.isClickAllowed(1000L)) {
                    return
                }
                castJob?.cancel()
                val type = docType
                if (type != null) {
                    castJob = coroutineScope.launch(
                        Dispatchers.IO,
                        block = DocumentCastCoroutine(this@DocumentCastControlActivity, type)
                    )
                }
            }
        }
    }

    fun getDocViewer(): FrameLayout {
        return mDocViewer
    }

    fun getPdfViewer(): WebView {
        return mPdfViewer
    }

    /**
     * WebView calls this on its own background thread, not the UI thread, which is why the view
     * update goes through runOnUiThread and the delayed cast goes through MainHandler.
     */
    @JavascriptInterface
    fun onPdfLoadFinished() {
        if (!isFinishing) {
            // When auto-cast is on, the cast starts 500 ms after the page reports it has loaded.
            if (autoCast) {
                MainHandler.getHandler().postDelayed(DocumentDelayRunnable(this), 500)
            }
            runOnUiThread(DocumentLoadedRunnable(this))
            // History is written only for documents not opened from history and only while a
            // device or web cast is active.
            if (!fromHistory) {
                if (CastManager.getInstance().isCasting || CastManager.webCastConnected) {
                    CastState.currentMedia?.let { media -> recordCastHistory(media, 0, "doc_type") }
                }
            }
        }
    }

    /**
     * The IMainFrame notifications below are no-ops; the screen has no toolbar, page indicator or
     * error UI to update.
     */
    override fun completeLayout() {
        return
    }

    override fun fullScreen(fullscreen: Boolean) {
        return
    }

    override fun error(errorCode: Int) {
        return
    }

    override fun updateToolsbarStatus() {
        return
    }

    override fun changeZoom() {
        return
    }

    override fun changePage() {
        return
    }

    override fun setFindBackForwardState(state: Boolean) {
        return
    }

    override fun showProgressBar(visible: Boolean) {

    }

    /**
     * Every dialog query answers false, so MainControl shows no progress, find, password, encoding
     * or zoom prompts here.
     */
    override fun isShowProgressBar(): Boolean {
        return false
    }

    override fun isShowFindDlg(): Boolean {
        return false
    }

    override fun isShowPasswordDlg(): Boolean {
        return false
    }

    override fun isShowTXTEncodeDlg(): Boolean {
        return false
    }

    override fun isShowZoomingMsg(): Boolean {
        return false
    }

    override fun updateViewImages(viewList: MutableList<Int>) {
        return
    }

    /**
     * Ignores resName and always returns the app name.
     */
    override fun getLocalString(resName: String): String {
        return getString(R.string.app_name)
    }

    override fun getAppName(): String {
        return getString(R.string.app_name)
    }

    override fun isWriteLog(): Boolean {
        return false
    }

    override fun setWriteLog(saveLog: Boolean) {
        return
    }

    /**
     * Touch zoom and page changes stay enabled for the rendered document.
     */
    override fun isTouchZoom(): Boolean {
        return true
    }

    override fun getViewBackground(): Any? {
        return Color.parseColor("#F5F6FB")
    }

    override fun isChangePage(): Boolean {
        return true
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun dispose() {
        mainControl?.let {
            it.dispose()
            mainControl = null
        }
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable; internal filesDir is
     * used then.
     */
    override fun getTemporaryDirectory(): File {
        return getExternalFilesDir(null) ?: filesDir
    }

    override fun doActionEvent(actionID: Int, obj: Any?): Boolean {
        return false
    }

    override fun isThumbnail(): Boolean {
        return false
    }

    override fun setThumbnail(isThumbnail: Boolean) {
        return
    }

    override fun isZoomAfterLayoutForWord(): Boolean {
        return true
    }

    override fun getWordDefaultView(): Byte {
        return 0
    }

    override fun getPageListViewMovingPosition(): Byte {
        return 0
    }

    override fun getTopBarHeight(): Int {
        return 0
    }

    override fun getBottomBarHeight(): Int {
        return 0
    }

    override fun onEventMethod(
        v: View?,
        motionEvent: MotionEvent?,
        motionEvent2: MotionEvent?,
        x: Float,
        y: Float,
        eventMethodType: Byte
    ): Boolean {
        return false
    }

    /**
     * Plain text files with no detectable encoding are read as GBK.
     */
    override fun getTXTDefaultEncode(): String {
        return "GBK"
    }

    override fun isDrawPageNumber(): Boolean {
        return false
    }

    override fun isIgnoreOriginalSize(): Boolean {
        return false
    }

    override fun setIgnoreOriginalSize(ignoreOriginalSize: Boolean) {
        return
    }

    override fun isPopUpErrorDlg(): Boolean {
        return false
    }

    /**
     * The WebView is bound for every document type, so it is paused and resumed even when the
     * native viewer is shown.
     */
    override fun onPause() {
        super.onPause()
        mPdfViewer.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPdfViewer.onResume()
    }

    /**
     * Attaches MainControl's view to fill mDocViewer once the file is open; the isFinishing check
     * keeps it out of a closing activity.
     */
    override fun openFileFinish() {
        if (isFinishing) return
        mainControl?.apply { mDocViewer.addView(this.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        if (!fromHistory && (CastManager.getInstance()
                .isCasting || CastManager.webCastConnected)
        ) CastState.currentMedia?.let { media ->
            recordCastHistory(
                media,
                0,
                "doc_type"
            )
        }
        runOnUiThread(DocumentLoadedRunnable(this))
    }

    /**
     * Releases the renderer, bitmap and WebView, then cancels the cast job and the whole scope so
     * no coroutine touches the destroyed views. CastState.currentMedia is cleared so later screens
     * do not see this document.
     */
    override fun onDestroy() {
        mainControl?.run {
            dispose()
            mainControl = null
        }
        pageBitmap?.run {
            recycle()
            pageBitmap = null
        }
        mPdfViewer.destroy()
        castJob?.cancel()
        coroutineScope.cancel()
        CastState.currentMedia = null
        super.onDestroy()
    }

    companion object {
        /**
         * A connected device is sent a MediaBean typed "image/jpeg"; otherwise a web cast gets a
         * raw URL, and only when docPath is set. The millisecond query value makes each cast of
         * the same temp file use a different URL.
         */
        fun startCast(activity: DocumentCastControlActivity) {
            if (CastManager.getInstance().connectedDevice != null) {
                activity.autoCast = true
                val media = MediaBean()
                media.displayName = activity.docName
                media.filename = activity.docName
                media.mimeType = "image/jpeg"
                media.localMediaType = "doc_type"
                media.filepath = "http://" + AppUtils.getLocalIp(activity)
                    .toString() + ":" + Constants.PORT + "/" + "document_temp" + "/" + "document_temp" + ".jpg" + "?code=" + System.currentTimeMillis()
                AppUtils.castMedia(activity, Arrays.asList(media), 0)
            } else if (CastManager.webCastConnected) {
                activity.autoCast = true
                if (activity.docPath != null) {
                    val url = "http://" + AppUtils.getLocalIp(activity)
                        .toString() + ":" + Constants.PORT + "/" + "document_temp" + "/" + "document_temp" + ".jpg" + "?code=" + System.currentTimeMillis()
                    CastController.castImage(
                        url,
                        activity.screenHeight,
                        activity.screenWidth
                    )
                }
            }
        }

        /**
         * Launches DocumentPdfCoroutine on the IO dispatcher only when autoCast is set, storing it
         * as castJob.
         */
        fun startCastIfAuto(activity: DocumentCastControlActivity) {
            if (activity.autoCast) {
                activity.castJob = activity.coroutineScope.launch(
                    Dispatchers.IO,
                    block = DocumentPdfCoroutine(activity)
                )
            }
        }

        /**
         * Enlarges the page four times with filtering, e.g. 480x270 becomes 1920x1080; a null
         * pageBitmap is left as is.
         */
        fun scaleBitmap(activity: DocumentCastControlActivity) {
            val matrix = Matrix()
            matrix.postScale(4f, 4f)
            val bitmap = activity.pageBitmap
            bitmap?.run {
                activity.pageBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
        }
    }

}
