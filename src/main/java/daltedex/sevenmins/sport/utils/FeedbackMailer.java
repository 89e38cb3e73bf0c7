/*
 * Opens a feedback email to a fixed address through the business library's EmailChooser, which is
 * built from the caller's Context.
 */
package daltedex.sevenmins.sport.utils;

import android.content.Context;

import com.daltedex.business.utils.EmailChooser;

public class FeedbackMailer {
    public static void sendFeedbackEmail(Context context) {
        EmailChooser emailChooser = new EmailChooser(context);
        String address = "feedback@mail.example";
        emailChooser.sendFeedback(address);
    }
}
