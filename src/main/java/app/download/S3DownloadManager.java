/*
 * Runs S3 GETs into local files and PUTs from local files on a two-thread pool, signing each
 * request itself with version 4 headers built from the keys passed in. download and upload check
 * their input, fire the started callback on the caller's thread, then queue a FutureTask tracked
 * by id in downloads or uploads. A transfer's end is reported by whichever of the finishing task
 * or cancel removes the id from the map first. The endpoint is read from the shared preferences
 * once, when the manager is built.
 */
package app.download;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import download.DownloadException;
import download.Downloadable;
import download.UploadException;
import download.Uploadable;
import listener.DownloadListener;
import listener.UploadListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads and uploads files of S3 buckets over S3's REST interface, each request signed with
 * the account's keys (AWS signature version 4), on a background thread. The endpoint is the
 * S3_ENDPOINT setting of the app's preferences, S3 itself by default.
 */
public final class S3DownloadManager {
    private static final String DEFAULT_ENDPOINT = "https://s3.amazonaws.com/";
    /**
     * Every request is signed for this region; the scope string in signed carries it.
     */
    private static final String REGION = "us-east-1";

    /**
     * Read once in the constructor; a later change to the preference does not reach an existing
     * manager.
     */
    private final String endpoint;
    private final String accessKey;
    private final String secretKey;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Two threads, so at most two transfers run at once and the rest wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Keyed by download id. An entry exists from just before its task is queued until the task or
     * cancel removes it.
     */
    private final Map<Integer, Future<?>> downloads = new ConcurrentHashMap<>();
    private final Map<Integer, Future<?>> uploads = new ConcurrentHashMap<>();
    /**
     * Both listeners are called without a null check, so setListener or setUploadCallback must be
     * called before the matching transfer starts.
     */
    private DownloadListener listener;
    private UploadListener uploadCallback;

    public S3DownloadManager(Application context, String accessKey, String secretKey) {
        this.endpoint = context.getSharedPreferences("galaxy_preference", 0).getString("S3_ENDPOINT", DEFAULT_ENDPOINT);
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setUploadCallback(UploadListener uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /** The ids of the downloads in flight. */
    public long[] getTransferStats() {
        // Widens each int id to long; the order follows the map's iteration and is unspecified.
        return downloads.keySet().stream().mapToLong(Integer::longValue).toArray();
    }

    public void download(Downloadable downloadable) throws DownloadException {
        // Checked before onDownloadStarted, so bad input raises INPUT_ERROR_S3 with no callback
        // fired.
        if (downloadable.getBucket() == null || downloadable.getKey() == null) {
            throw new DownloadException(DownloadException.DownloadErrorCode.INPUT_ERROR_S3);
        }
        listener.onDownloadStarted(downloadable);
        // Tracked before it runs, so a transfer that finishes at once still reports its end.
        FutureTask<Void> task = new FutureTask<>(() -> {
            boolean success = false;
            // Without a temp file the download goes next to the target: an output path of /x/a.pdf
            // downloads into /x/a.pdf.part.
            File temp = downloadable.getTempFile() != null ? downloadable.getTempFile() : new File(downloadable.getOutputPath() + ".part");
            // try-with-resources closes the response and its body on every path.
            try (Response response = client.newCall(signed("GET", downloadable.getBucket(), downloadable.getKey(), null)).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body leaves success false and writes nothing.
                if (response.isSuccessful() && body != null) {
                    temp.getParentFile().mkdirs(); // the temp folder is made on first use
                    copy(body.byteStream(), temp, body.contentLength(), downloadable);
                    // success is the rename's result, so a failed rename reports failure even
                    // though the bytes are in the temp file.
                    success = temp.renameTo(downloadable.getOutputFile());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If cancel already removed the id, it has reported the end itself, so the task stays
            // silent and the listener never hears twice.
            if (downloads.remove(downloadable.getDownloadId()) != null) {
                listener.onDownloadFinished(downloadable, success);
            }
        }, null);
        // A second download with an id still in flight replaces this entry; whichever of the two
        // tasks ends first removes it and reports, and the other reports nothing.
        downloads.put(downloadable.getDownloadId(), task);
        executor.execute(task);
    }

    public void cancel(Downloadable downloadable) throws DownloadException {
        Future<?> transfer = downloads.remove(downloadable.getDownloadId());
        if (transfer == null) {
            throw new DownloadException(DownloadException.DownloadErrorCode.NOT_FOUND);
        }
        // cancel(true) interrupts the worker if the task is running and stops it from starting if
        // it is still queued.
        transfer.cancel(true);
        listener.onDownloadFinished(downloadable, false);
    }

    public void upload(Uploadable uploadable) throws UploadException {
        if (uploadable.getBucket() == null || uploadable.getKey() == null) {
            throw new UploadException(UploadException.UploadErrorCode.INPUT_ERROR_S3);
        }
        // sourceExists is checked after bucket and key, so input failing both checks reports
        // INPUT_ERROR_S3.
        if (!uploadable.sourceExists()) {
            throw new UploadException(UploadException.UploadErrorCode.INPUT_INVALID);
        }
        uploadCallback.onUploadStarted(uploadable);
        FutureTask<Void> task = new FutureTask<>(() -> {
            boolean success = false;
            // The whole source file is the body, and no progress is reported while it is sent.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), uploadable.getSourceFile());
            try (Response response = client.newCall(signed("PUT", uploadable.getBucket(), uploadable.getKey(), body)).execute()) {
                success = response.isSuccessful();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (uploads.remove(uploadable.getUploadId()) != null) {
                if (success) {
                    // Success emits a single 100 progress event just before finished; failure
                    // emits none.
                    uploadCallback.onUploadProgress(uploadable, 100f);
                }
                uploadCallback.onUploadFinished(uploadable, success);
            }
        }, null);
        uploads.put(uploadable.getUploadId(), task);
        executor.execute(task);
    }

    public void cancelUpload(Uploadable uploadable) throws UploadException {
        // Throws NOT_FOUND for an id that already finished, was cancelled or never started.
        Future<?> transfer = uploads.remove(uploadable.getUploadId());
        if (transfer == null) {
            throw new UploadException(UploadException.UploadErrorCode.NOT_FOUND);
        }
        transfer.cancel(true);
        uploadCallback.onUploadFinished(uploadable, false);
    }

    private void copy(InputStream in, File target, long total, Downloadable downloadable) throws IOException {
        // Both the body stream and the file are closed when the loop ends or throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Percent is done over total times 100: with total 20000, reads of 8192 give
                    // 40.96, then 81.92, then 100. A total of 0 or -1, an unknown length, reports
                    // no progress.
                    listener.onDownloadProgress(downloadable, 100f * done / total);
                }
            }
        }
    }

    /** A path-style request to the bucket's key, signed with signature version 4. */
    private Request signed(String method, String bucket, String key, RequestBody body) {
        // Bucket bkt and key notes/a b.pdf give /bkt/notes/a%20b.pdf, used in both the URL and the
        // canonical request so the two match.
        String path = encodePath("/" + bucket + "/" + key);
        // The host comes from the endpoint, so the signed host names the same server the URL
        // points to.
        String host = okhttp3.HttpUrl.get(endpoint).host();
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and both workers
        // may sign at once.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String amzDate = format.format(new Date());
        // The first eight characters are the yyyyMMdd part, used in the scope and in the signing
        // key.
        String day = amzDate.substring(0, 8);
        // Canonical request: method, path, empty query, the three headers in sorted order, the
        // signed-header list and the payload hash. Any header listed here must be sent below with
        // the same value.
        String canonical = method + "\n" + path + "\n\nhost:" + host + "\nx-amz-content-sha256:UNSIGNED-PAYLOAD\nx-amz-date:" + amzDate
                + "\n\nhost;x-amz-content-sha256;x-amz-date\nUNSIGNED-PAYLOAD";
        String scope = day + "/" + REGION + "/s3/aws4_request";
        // The string to sign hashes the canonical request, so any change to path, host or time
        // changes the signature.
        String toSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonical));
        // The key is built by chaining HMACs over day, region, service and the terminator,
        // starting from AWS4 followed by the secret key.
        byte[] signingKey = hmac(hmac(hmac(hmac(("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8), day), REGION), "s3"), "aws4_request");
        String authorization = "AWS4-HMAC-SHA256 Credential=" + accessKey + "/" + scope
                + ", SignedHeaders=host;x-amz-content-sha256;x-amz-date, Signature=" + hex(hmac(signingKey, toSign));
        // A trailing slash on the endpoint is dropped before the path is appended, so endpoints
        // with and without it both give one slash before the bucket. The body is null for GET and
        // the file for PUT.
        return new Request.Builder()
                .url(endpoint.replaceAll("/$", "") + path)
                .header("x-amz-date", amzDate)
                .header("x-amz-content-sha256", "UNSIGNED-PAYLOAD")
                .header("Authorization", authorization)
                .method(method, body)
                .build();
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Checked algorithm errors become unchecked, since every Java platform must provide
            // SHA-256.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a byte prints its unsigned value as two lowercase digits, so a 32-byte hash
            // becomes 64 characters.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /** Percent-encodes every byte of the path except unreserved characters and slashes. */
    private static String encodePath(String path) {
        StringBuilder builder = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            // Masking gives 0 to 255. A non-ASCII character spans several bytes and each is
            // encoded, so é becomes %C3%A9.
            char c = (char) (b & 0xff);
            // The slash is kept so the key's folders stay path segments.
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-_.~/".indexOf(c) >= 0) {
                builder.append(c);
            } else {
                builder.append(String.format("%%%02X", b & 0xff));
            }
        }
        return builder.toString();
    }
}
