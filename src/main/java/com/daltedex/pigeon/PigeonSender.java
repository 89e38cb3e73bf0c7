/*
 * Posts push-token upload requests to a server on a dedicated background thread named "pigeon".
 * init must run before getInstance, which otherwise returns null. send queues the request as
 * message 1 on that thread's looper; the handler builds the URL and JSON body from the request,
 * POSTs the body, and reports true to request.onResult only on HTTP 200 with error_code 2000 in
 * the JSON reply. Because one looper serves the queue, requests run one at a time in the order
 * they were sent.
 */
package com.daltedex.pigeon;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.daltedex.presentation.service.PresentationService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PigeonSender
{
	private static PigeonSender instance;

	private HandlerThread workerThread;
	private SendHandler handler;
    private final int protocolVersion = 1;

	/**
	 * The thread is started before its looper is requested, since getLooper waits until the
	 * started thread has a looper.
	 */
	private PigeonSender()
	{
		workerThread = new HandlerThread("pigeon");
		workerThread.start();
		handler = new SendHandler(workerThread.getLooper());
	}

	public static void init()
	{
		if (instance == null) {
			synchronized (PigeonSender.class) {
				instance = new PigeonSender();
			}
		}
	}

	public static PigeonSender getInstance()
	{
		return instance;
	}

	public void send(final UploadTokenRequest request)
	{
		// Message code 1 is the only one handleMessage acts on; the request rides along as obj.
		final Message message = handler.obtainMessage(1, request);
		handler.sendMessage(message);
	}

	class SendHandler extends Handler
	{
		SendHandler(Looper looper)
		{
			super(looper);
		}

		private void post(final UploadTokenRequest request) {
			String jsonBody = request.buildJsonBody();
			String url = request.buildUploadUrl();
			// A request missing required fields is dropped without any onResult call.
			if (jsonBody == null || url == null)
				return;
			try {
                HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
                // Timeouts in milliseconds: 10 s to read, 15 s to connect.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
		        connection.setDoInput(true);
                connection.connect();
                OutputStream os = connection.getOutputStream();
                os.write(jsonBody.getBytes("utf-8"));
                os.flush();
                int retCode = connection.getResponseCode();
                if (PresentationService.debug)
                    Log.i("PushDebug", "retCode: " + retCode);
                // Any status other than 200, including other 2xx codes, counts as failure and the
                // body is not read.
                if (retCode != HttpURLConnection.HTTP_OK) {
                    request.onResult(false);
                    return;
                }
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                while(true) {
                    // read returns -1 at end of stream; a 0 return is also treated as the end.
                    int size = is.read(buf);
                    if (size <= 0)
                        break;
                    byteStream.write(buf, 0, size);
                }
                byteStream.flush();
                String jsonResponse = byteStream.toString("utf-8");
                if (PresentationService.debug)
                    Log.i("PushDebug", "response: " + jsonResponse);
                JSONObject json = new JSONObject(jsonResponse);
                // getInt throws when error_code is missing or not a number, which lands in the
                // catch below and reports false.
                int error_code = json.getInt("error_code");
                // 2000 is the server's success code
                if (error_code != 2000) {
                    request.onResult(false);
                    return;
                }
                request.onResult(true);
            } catch (Exception e) {
                e.printStackTrace();
                request.onResult(false);
            }
		}

		@Override
		public void handleMessage(Message message)
		{
			// Catches anything post lets escape so the worker thread survives and keeps serving
			// later messages.
			try {
				switch (message.what) {
					case 1:
						post((UploadTokenRequest)message.obj);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
