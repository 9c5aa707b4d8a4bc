/*
 * Coroutine body with the same thread handoffs as the cast button: the viewer is drawn on Main,
 * the JPEG is written on IO and the cast starts on Main. It keeps no state beyond the activity's
 * pageBitmap.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view

import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Auto cast of the PDF page shown, launched on Dispatchers.IO once the PDF has loaded and after
 * each scroll or zoom: the viewer's picture is written to the temporary JPEG that the phone's
 * file server serves, and cast.
 */
class DocumentPdfCoroutine(
    private val activity: DocumentCastControlActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Null means the viewer is not laid out yet, so this auto cast is skipped.
        val bitmap = withContext(Dispatchers.Main) { drawView(activity.mPdfViewer) } ?: return
        activity.pageBitmap = bitmap
        if (!writeJpeg(bitmap, activity.tempImagePath)) return
        withContext(Dispatchers.Main) {
            DocumentCastControlActivity.startCast(activity)
        }
    }
}
