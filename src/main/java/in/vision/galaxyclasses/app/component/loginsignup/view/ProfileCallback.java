/*
 * Receives the Facebook Graph "me" profile for SocialMediaButtons and reports it to the buttons'
 * current callbacks. It sends either a Details with first name, last name and email, or an error
 * message. Reporting is skipped when no callbacks are set.
 */
package in.vision.galaxyclasses.app.component.loginsignup.view;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileCallback implements GraphRequest.GraphJSONObjectCallback {
   final SocialMediaButtons buttons;

   ProfileCallback(SocialMediaButtons buttons) {
      this.buttons = buttons;
   }

   @Override
   public void onCompleted(JSONObject data, GraphResponse response) {
      try {
         SocialMediaButtons buttons = this.buttons;
         String message = "Response" + response + ".toString()";
         SocialMediaButtons.log(buttons, message);
         String email;
         if (data == null) {
            // Missing data is raised as a JSONException, so it reaches the same onError path as a
            // malformed profile.
            throw new JSONException("Profile request failed");
         } else {
            // Email is optional and becomes null when absent. first_name and last_name use
            // getString, which throws if either is missing, and that ends in onError instead of a
            // success.
            email = data.optString("email", null);
         }

         String firstName = data == null ? null : data.getString("first_name");
         String lastName;
         if (data == null) {
            lastName = null;
         } else {
            lastName = data.getString("last_name");
         }

         SocialMediaButtons.Callbacks callbacks = this.buttons.getCallbacks();
         if (callbacks != null) {
            callbacks.onFacebookSuccess(new SocialMediaButtons.Details(firstName, lastName, email));
         }
      } catch (JSONException exception) {
         exception.printStackTrace();
         SocialMediaButtons.Callbacks callbacks = this.buttons.getCallbacks();
         if (callbacks != null) {
            String error = exception.getMessage();
            // A null exception message is sent as an empty string, so onError never receives null.
            callbacks.onError(error == null ? "" : error);
         }
      }

   }
}
