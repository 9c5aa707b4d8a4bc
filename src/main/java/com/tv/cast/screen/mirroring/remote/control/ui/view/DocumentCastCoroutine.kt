/*
 * Serves as a coroutine body: the work runs on IO, and the code switches to Main for views and
 * activity fields. When not casting, a doc_type MediaBean is cached and the device search opens.
 * When casting, a bitmap of the shown page is taken on Main, stored as pageBitmap, written as a
 * JPEG on IO and cast on Main. drawView and writeJpeg are shared with DocumentPdfCoroutine.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean
import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.io.IOException

/**
 * The cast button of the document screen, launched on Dispatchers.IO. With a TV or TV browser
 * connected, the page shown (the PDF viewer, or the office viewer's page picture) is written to
 * the temporary JPEG that the phone's file server serves, and cast. Without one, the document
 * waits in CastState while the device search runs.
 */
class DocumentCastCoroutine(
    private val activity: DocumentCastControlActivity,
    private val type: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Everything in this branch touches the activity, so it runs on Main before returning.
        if (!CastManager.getInstance().isCasting) {
            withContext(Dispatchers.Main) {
                val media = MediaBean()
                media.filepath = activity.docPath
                media.mimeType = type
                media.filename = activity.docName
                media.displayName = activity.docName
                // doc_type is the same tag the document list sets, and it marks the cached media
                // as a document.
                media.localMediaType = "doc_type"
                CastState.setCachedMedia(media)
                activity.startActivity(Intent(activity, SearchDeviceActivity::class.java))
            }
            return
        }
        val bitmap = withContext(Dispatchers.Main) {
            // Office pages reuse the picture the viewer's callback already drew into pageBitmap,
            // and a view is drawn only when there is none. A null result means the view is not
            // laid out yet, and nothing is cast.
            if (type.contains("pdf")) drawView(activity.mPdfViewer) else activity.pageBitmap ?: drawView(activity.mDocViewer)
        } ?: return
        activity.pageBitmap = bitmap
        // Still on IO here, so the file write stays off the main thread; a failed write stops the
        // cast.
        if (!writeJpeg(bitmap, activity.tempImagePath)) return
        withContext(Dispatchers.Main) {
            DocumentCastControlActivity.startCast(activity)
        }
    }
}

/**
 * A picture of the view as it is drawn on screen; null before the view is laid out.
 */
internal fun drawView(view: View): Bitmap? {
    // Bitmap.createBitmap rejects a zero width or height, so a view that is not laid out yields
    // null instead.
    if (view.width <= 0 || view.height <= 0) return null
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    // Draws the view in its current scroll and zoom state, as it is shown.
    view.draw(Canvas(bitmap))
    return bitmap
}

/**
 * Writes the picture as a JPEG; false when the file cannot be written.
 */
internal fun writeJpeg(bitmap: Bitmap, path: String): Boolean {
    return try {
        // use closes the stream even if compress throws; the JPEG quality is 90 out of 100.
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        true
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}
