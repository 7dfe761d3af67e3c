/*
 * Encodes queued Bitmaps into an H.264 MP4 file on a background thread. Callers queue frames with
 * addBitmap, and start launches a worker that runs init to set up the codec and muxer, then
 * encoder, which converts each bitmap to YUV, feeds it to the codec and hands output to
 * drainEncoder for the muxer. end raises a volatile flag that makes the loop queue an
 * end-of-stream buffer and drain until the codec reports end of stream. finish then releases codec
 * and muxer, and the listener learns whether the run threw.
 */
package com.app.starsage.camera.function;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import com.app.starsage.utils.EncodeUtils;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoEncoder {
    /**
     * Set once the codec reports its output format; drainEncoder adds the track only while it is
     * false, and finish stops the muxer only when it is true.
     */
    private boolean mMuxerStarted = false;
    private boolean mIsRunning = false;
    private int mTrackIndex = 0;
    private MediaCodec mMediaCodec;
    private MediaMuxer mMediaMuxer;
    private int mColorFormat = 0;
    /**
     * Timeout in microseconds (10 ms) used for both input and output dequeues.
     */
    private long mDefaultTimeOutUs = 10 * 1000;
    private int mFrameRate;
    private File mOutFile;
    /**
     * Shared between caller threads and the worker; every access is synchronized on the list
     * itself.
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();
    /**
     * Volatile because end() runs on a caller thread while only the worker loop reads it.
     */
    private volatile boolean mIsEnd;
    private static final int MAX_QUEUE_SIZE = 30;

    public VideoEncoder(int frameRate, File outFile) {
        mFrameRate = frameRate;
        mOutFile = outFile;
    }

    private void init(int width, int height) throws IOException {
        // 1.设置视频的相关配置
        // 目前绝大多数设备支持yuv420格式. 这里也使用yuv420
        mColorFormat = getColorFormat();
        if (mColorFormat <= 0) {
            mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        }
        // YUV420 halves chroma in both directions, so odd sizes are rounded down, e.g. 641x481
        // becomes 640x480; encoder applies the same rounding to each frame so buffer sizes match.
        if ((width % 2) != 0) {
            width--;
        }
        if ((height % 2) != 0) {
            height--;
        }
        MediaFormat format = MediaFormat.createVideoFormat("video/avc",
                width,
                height);
        // The chosen format decides which converter getYUVData uses; the bit rate below is width
        // times height, so 640x480 gives 307200 bits per second.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
        //码率=分辨率
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height);
        // 每10秒插入一个关键帧
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);

        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);

        mMediaCodec = MediaCodec.createEncoderByType("video/avc");
        // 2.初始化混合器MediaMuxer
        if (!mOutFile.exists()) {
            mOutFile.createNewFile();
        }
        // The muxer is not started here; it needs the track format the codec reports later in
        // drainEncoder.
        mMediaMuxer = new MediaMuxer(mOutFile.getAbsolutePath(),
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        // No input surface is given, so frames must arrive through the codec's byte buffers.
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mMediaCodec.start();

        mIsRunning = true;
    }

    public void start(final IRecordListener recordListener, final int width, final int height) {
        // Reset here, not on the worker thread, so an end() asked for right after start() is kept.
        mIsEnd = false;
        // The worker runs init, encoder and finish in that order; finish runs even when init or
        // encoding throws.
        new Thread(){
            @Override
            public void run() {
                super.run();
                boolean result = true;
                try {
                    init(width, height);
                    encoder();
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }finally {
                    finish();
                }
                // Called on the worker thread after resources are released, with false if any
                // exception was caught.
                recordListener.recordResult(result);
            }
        }.start();
    }

    /**
     * Returns the first YUV420Planar or SemiPlanar format of the first AVC encoder found, or 0 if
     * none, which init replaces with Planar; so mColorFormat ends up as one of those two.
     */
    protected final int getColorFormat() {
        int colorFormat = 0;
        final int n = MediaCodecList.getCodecCount();
        for (int i = 0; i < n; i++) {
            final MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                final String[] names = info.getSupportedTypes();
                for (int j = 0; j < names.length; j++) {
                    if (names[j].equalsIgnoreCase("video/avc")) {
                        MediaCodecInfo.CodecCapabilities cap = info.
                                getCapabilitiesForType("video/avc");
                        for (int k = 0; k < cap.colorFormats.length; k++) {
                            colorFormat = cap.colorFormats[k];
                            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                                    || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                                return cap.colorFormats[k];
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Null is ignored, and when 30 bitmaps are already waiting the new one is returned without
     * being queued or recycled. Queued bitmaps are recycled by the worker after conversion, so
     * callers must not use them afterwards.
     */
    public void addBitmap(final Bitmap bitmap) {
        if (bitmap == null)
            return;
        synchronized (mBitmapList) {
            if (mBitmapList.size() >= MAX_QUEUE_SIZE) {
                return;
            }
            mBitmapList.add(bitmap);
        }
    }

    private long computePresentationTime(long frameIndex) {
        // Microseconds from long arithmetic: at 30 fps frame 3 gets 132 + 3000000 / 30 = 100132. A
        // zero frame rate throws ArithmeticException.
        return 132 + frameIndex * 1000000 / mFrameRate;
    }

    public void end() {
        // Only sets the flag; the worker acts on it at its next loop pass.
        mIsEnd = true;
    }

    private void encoder() {
        mIsRunning = true;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        ByteBuffer[] inputBuffers = null;
        long generateIndex = 0;
        // Up to API 21 the input buffers are fetched once as an array; later releases fetch each
        // by index.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            inputBuffers = mMediaCodec.getInputBuffers();
        }
        while (mIsRunning) {            // get YUV data
            boolean hasBitmap;
            synchronized (mBitmapList) {
                hasBitmap = !mBitmapList.isEmpty();
            }
            // Polls every 5 ms while idle; once end is set the loop goes on even with an empty
            // queue.
            if (!hasBitmap && !mIsEnd) {
                try {
                    // wait 5ms
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            } else {
                //填充数据
                int inputIndex = mMediaCodec.dequeueInputBuffer(mDefaultTimeOutUs);
                // A negative index means no input buffer was free within the timeout; the loop
                // sleeps 50 ms and keeps the same frame index.
                if (inputIndex >= 0) {
                    long pts = computePresentationTime(generateIndex);
                    if (mIsEnd && !hasBitmap) {
                        //结束流，送入一个带结束标志的空缓冲区
                        mMediaCodec.queueInputBuffer(inputIndex, 0, 0, pts,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        // Clearing mIsRunning stops the loop after this drain, which keeps polling
                        // until the codec emits end of stream.
                        mIsRunning = false;
                        drainEncoder(true, bufferInfo);
                    } else  {
                        // Once end is set, the stream ends even if bitmaps are still queued; those
                        // are not encoded.
                        if(mIsEnd) {
                            //结束流，送入一个带结束标志的空缓冲区
                            mMediaCodec.queueInputBuffer(inputIndex, 0, 0, pts,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            mIsRunning = false;
                            drainEncoder(true, bufferInfo);
                        }else {
                            //取出一帧图片并转换为YUV数据
                            Bitmap bitmap = null;
                            synchronized (mBitmapList) {
                                if (!mBitmapList.isEmpty()) {
                                    bitmap = mBitmapList.remove(0);
                                }
                            }
                            // Skipping here also skips the frame index increment.
                            if (bitmap == null) {
                                continue;
                            }
                            int width = bitmap.getWidth();
                            // Same rounding as init, so the YUV size matches the configured frame
                            // when bitmaps share the start dimensions.
                            if ((width % 2) != 0) {
                                width--;
                            }
                            int height = bitmap.getHeight();
                            if ((height % 2) != 0) {
                                height--;
                            }
                            byte[] input = getYUVData(width, height, bitmap);
                            // Safe to recycle at once because the pixels were already copied into
                            // the YUV array.
                            bitmap.recycle();
                            //拿到输入缓冲区，用于传送数据进行编码
                            ByteBuffer inputBuffer = null;
                            // clear resets position and limit, so put writes the frame from the
                            // buffer start; calling through Buffer binds to Buffer's own method
                            // signatures.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                                inputBuffer = inputBuffers[inputIndex];
                            } else {
                                inputBuffer = mMediaCodec.getInputBuffer(inputIndex);
                            }
                            ((Buffer) inputBuffer).clear();
                            inputBuffer.put(input);
                            //调用queueInputBuffer把buffer入队到编码器中
                            mMediaCodec.queueInputBuffer(inputIndex, 0, input.length, pts, 0);
                            // A non-blocking drain after each frame returns output buffers to the
                            // codec so input buffers keep freeing up.
                            drainEncoder(false, bufferInfo);
                        }
                    }
                    // Advances only when an input buffer was queued, so timestamps step once per
                    // buffer sent.
                    generateIndex++;
                } else {
                    try {
                        // wait 50ms
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void finish() {
        mIsRunning = false;
        // Null checks cover runs where init failed before creating the codec or muxer.
        if (mMediaCodec != null) {
            mMediaCodec.stop();
            mMediaCodec.release();
        }
        if (mMediaMuxer != null) {
            try {
                // 忽略 muxer 停止时的异常.比如在没有添加数据的时候直接停止.
                if (mMuxerStarted) {
                    mMediaMuxer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaMuxer.release();
            }
        }
    }

    /**
     * 获取编码数据
     */
    private void drainEncoder(boolean endOfStream, MediaCodec.BufferInfo bufferInfo) {
        ByteBuffer[] outputBuffers = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            outputBuffers = mMediaCodec.getOutputBuffers();
        }
        // signalEndOfInputStream applies to surface input; with byte-buffer input it can throw,
        // which is caught, since end of stream was already flagged on the queued buffer.
        if (endOfStream) {
            try {
                // api 18 以上可以使用 surface 作为编码器的输入.
                // 这种情况下 需要 signalEndOfInputStream
                mMediaCodec.signalEndOfInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without end of stream the loop returns on the first empty poll; with it, the loop keeps
        // polling until a buffer carries the end-of-stream flag.
        while (true) {
            int outIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, mDefaultTimeOutUs);
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break; // out of while
                }
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                //输出格式发生改变,第一次总会调用，所以在这里开始启动muxer.
                if (!mMuxerStarted) {
                    // Runs once; writeSampleData needs a started muxer and the track index from
                    // this format.
                    MediaFormat newFormat = mMediaCodec.getOutputFormat();
                    mTrackIndex = mMediaMuxer.addTrack(newFormat);
                    mMediaMuxer.start();
                    mMuxerStarted = true;
                }
            } else if (outIndex < 0) {
                //忽略其他状态
            } else {
                ByteBuffer outBuffer;
                // 取出对应的输出缓冲区
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    outBuffer = outputBuffers[outIndex];
                } else {
                    outBuffer = mMediaCodec.getOutputBuffer(outIndex);
                }
                // Codec config data (the H.264 parameter sets) gets size zero so it is not written
                // as a sample; the muxer takes it from the output format instead.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // 这里表示当前的outbuffer是codec_config,配置数据，与编码无关则直接忽略
                    bufferInfo.size = 0;
                }

                // Position and limit bound the buffer to the valid bytes the codec reported.
                if (bufferInfo.size != 0) {
                    ((Buffer) outBuffer).position(bufferInfo.offset);
                    ((Buffer) outBuffer).limit(bufferInfo.offset + bufferInfo.size);
                    //写入文件
                    try {
                        mMediaMuxer.writeSampleData(mTrackIndex, outBuffer, bufferInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Released even when nothing was written, so the codec can reuse the buffer.
                mMediaCodec.releaseOutputBuffer(outIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break; // out of while
                }
            }
        }
    }

    /**
     * 获取yuv数据
     * <p>
     * 说明:
     * 将位图的argb像素按编码器的颜色格式转换为 YUV420P 或 YUV420SP
     */
    private byte[] getYUVData(int width, int height, final Bitmap bitmap) {
        // For 640x480 this is 307200 pixels.
        final int frameSize = width * height;

        int[] argb = new int[frameSize];
        // A stride equal to width reads the top-left region, dropping the last column or row of
        // odd-sized bitmaps.
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);

        // One luma byte per pixel plus a quarter each for U and V: 640x480 needs 460800 bytes.
        byte[] yuv = new byte[frameSize * 3 / 2];
        // mColorFormat is always one of these two cases, as getColorFormat and init guarantee.
        switch (mColorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                EncodeUtils.encodeYUV420P(yuv, argb, width, height);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                EncodeUtils.encodeYUV420SP(yuv, argb, width, height);
                break;
        }

        return yuv;
    }
}
