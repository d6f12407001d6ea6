/*
 * A checked exception that carries an ErrorType. The constant's fixed text becomes the exception
 * message. printError writes that text through Logger under this class's simple name, then prints
 * the stack trace.
 */
package in.selmetro.videoview;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class VideoViewException extends Exception {

   private final ErrorType error;

   public VideoViewException(ErrorType _error) {
      super(_error.getMessage());
      Intrinsics.checkNotNullParameter(_error, "_error");
      this.error = _error;
   }

   public final void printError() {
      Logger.log(VideoViewException.class.getSimpleName(), Intrinsics.stringPlus("Video View Error!! Reason ", error.getMessage()));
      printStackTrace();
   }

   /**
    * Each constant holds fixed user-facing text. PlaybackController raises INVALID_STATE for speed
    * failures and ILLEGAL_SEEK_POSITION for rejected seeks.
    */
   public enum ErrorType {
      NO_SOURCE("No Video Source Found!"),
      INVALID_SOURCE("Not a valid source!"),
      UNSUPPORTED_SOURCE("This type of source is not supported!"),
      ILLEGAL_SEEK_POSITION("Not a valid position to seek!"),
      UNSUPPORTED_TRACK("Track not supported!"),
      INVALID_STATE("Operation Performed in an Invalid State.");

      private final String message;

      ErrorType(String message) {
         this.message = message;
      }

      public final String getMessage() {
         return message;
      }
   }
}
