/*
 * Builds a PushMessage tagged "GCM" from a push payload Bundle, copying service id, message id,
 * version and content from the nested push_feedback bundle and the trigger from the top level;
 * each field is set only when its key is present.
 */
package com.daltedex.pigeon;

import android.os.Bundle;

public class GcmPushMessage extends PushMessage
{
    public GcmPushMessage(Bundle message)
    {
        super("GCM");
        if (message.containsKey("push_feedback")) {
            Bundle pushFeedBack = message.getBundle("push_feedback");
            if (pushFeedBack.containsKey("service_id"))
                serviceId = pushFeedBack.getString("service_id");
            if (pushFeedBack.containsKey("message_id"))
                messageId = pushFeedBack.getString("message_id");
            if (pushFeedBack.containsKey("version"))
                version = pushFeedBack.getInt("version");
            if (pushFeedBack.containsKey("content"))
                content = pushFeedBack.getString("content");
        }
        if (message.containsKey("push_message_trigger"))
            trigger = message.getString("push_message_trigger");
    }
}
