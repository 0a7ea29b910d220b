/*
 * Starts or resumes a media-render service's render thread when message 1 or 2 arrives. Each time
 * it first refreshes the thread's device name and id, then wakes the thread if it is alive or
 * starts it if not. Message 2 also clears rendererStarted before waking; any other message is
 * ignored.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Message;

import com.pngcui.skyworth.dlna.service.MediaRenderService;

public class RenderMessageHandler extends Handler
{
    public final MediaRenderService service;

    public RenderMessageHandler(MediaRenderService service)
    {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // Device info is set before the wake or start, so the thread runs with current
                // values.
                service.renderThread.setDeviceInfo(DeviceUtils.getDeviceName(service), DeviceUtils.getDeviceId(service));
                if (service.renderThread.isAlive())
                {
                    service.renderThread.wakeUp();
                } else
                {
                    // Starting only when the thread is not alive avoids starting a running thread
                    // twice, which Thread forbids.
                    service.renderThread.start();
                }
                break;

            case 2:
                service.renderThread.setDeviceInfo(DeviceUtils.getDeviceName(service), DeviceUtils.getDeviceId(service));
                if (service.renderThread.isAlive())
                {
                    // Cleared before wakeUp so the thread sees the reset when it resumes.
                    service.renderThread.rendererStarted = false;
                    service.renderThread.wakeUp();
                } else
                {
                    service.renderThread.start();
                }
                break;
        }
    }
}
