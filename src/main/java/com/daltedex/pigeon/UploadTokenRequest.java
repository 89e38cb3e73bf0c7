/*
 * Holds the fields PigeonSender needs to upload a push token and turns them into a JSON body and
 * an upload URL. Either builder returns null when its required fields are empty, and the sender
 * then skips the request. Subclasses override onResult to learn whether the upload succeeded.
 */
package com.daltedex.pigeon;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTokenRequest
{
	protected String platform;
	protected String accessId;
	protected String serverUrl;
	protected String thirdpartyToken;
	protected String uploadType;
	protected String authToken;

	/**
	 * Does nothing here; PigeonSender calls it with the outcome of each request it sends.
	 */
	protected void onResult(Boolean result)
	{

	}

	protected String buildJsonBody()
	{
		try {
			// serverUrl, uploadType and authToken are not part of the body; they go into the URL
			// instead.
			if (!TextUtils.isEmpty(platform) && !TextUtils.isEmpty(thirdpartyToken) && !TextUtils.isEmpty(accessId)) {
				JSONObject json = new JSONObject();
				json.put("platform", platform);
				json.put("thirdparty_token", thirdpartyToken);
				json.put("access_id", accessId);
				return json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected String buildUploadUrl()
	{
		if (!TextUtils.isEmpty(uploadType) && !TextUtils.isEmpty(authToken)) {
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(serverUrl)) {
				sb.append(serverUrl);
			} else {
				sb.append("http://api.service.example");
			}
			sb.append("/statistic/upload_token");
			sb.append("?type=").append(uploadType);
			sb.append("&auth_token=").append(authToken);
			return sb.toString();
		}
		return null;
	}
}
