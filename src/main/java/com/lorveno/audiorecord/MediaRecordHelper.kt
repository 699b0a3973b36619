/*
 * Records microphone audio to an AAC file under the app's external files directory and reports to
 * callbacks given through setCallbacks. startRecord builds the path, replaces any earlier recorder
 * with a fresh one from initRecorder, then prepares and starts it. stopRecord stops and releases
 * it. Both calls share mediaRecord and recordFilePath, so stopRecord acts on whatever the latest
 * startRecord set up.
 */
package com.lorveno.audiorecord

import android.content.Context
import android.media.MediaRecorder
import java.io.File

class MediaRecordHelper(private val context: Context) {

    lateinit var mediaRecord: MediaRecorder
        private set
    var recordFilePath: String = ""
        private set
    private var onStartRecord: (() -> Unit)? = null
    private var onStopRecord: (() -> Unit)? = null
    private var onError: (() -> Unit)? = null

    /**
     * The setters run in the order MediaRecorder needs: source, then output format, then encoder.
     */
    private fun initRecorder() {
        mediaRecord = MediaRecorder()
        mediaRecord.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioChannels(2)
            setAudioSamplingRate(44100)
            setAudioEncodingBitRate(128000)
            // A non-positive value leaves recording without a time limit.
            setMaxDuration(-1)
        }
    }

    fun setCallbacks(onStartRecord: (() -> Unit)?, onStopRecord: (() -> Unit)?, onError: (() -> Unit)?) {
        this.onStartRecord = onStartRecord
        this.onStopRecord = onStopRecord
        this.onError = onError
    }

    fun startRecord(filePath: String, fileName: String) {
        try {
            val file =
                File(
                    context.getExternalFilesDir(null)!!.absolutePath + File.separator
                            + filePath
                )
            if (file.exists().not()) file.mkdirs()
            // For filePath "voice" and fileName "a", this gives <external files dir>/voice/a.mp3.
            recordFilePath = "${file.absolutePath + File.separator}$fileName.mp3"
            // A new recorder is created on every start, since a released recorder cannot be
            // reused; the one before it is released first.
            if (::mediaRecord.isInitialized) mediaRecord.release()
            initRecorder()
            mediaRecord.setOutputFile(recordFilePath)
            mediaRecord.prepare()
            mediaRecord.start()
            // The listener is attached after start, so it reports only errors raised while
            // recording.
            mediaRecord.setOnErrorListener { _, _, _ -> onError?.invoke() }
            onStartRecord?.invoke()
        } catch (ex: Exception) {
            if (::mediaRecord.isInitialized) mediaRecord.release()
            onError?.invoke()
            ex.printStackTrace()
        }
    }


    fun stopRecord() {
        try {
            // If startRecord never ran, mediaRecord is uninitialized and this throws, which the
            // catch below handles.
            mediaRecord.stop()
            mediaRecord.release()
            onStopRecord?.invoke()
        } catch (ex: Exception) {
            // When stop fails, the recorder is still released, the partial file is deleted, and
            // onStopRecord still fires.
            if (::mediaRecord.isInitialized) mediaRecord.release()
            if (File(recordFilePath).exists()) File(recordFilePath).delete()
            onStopRecord?.invoke()
        }
    }

}
