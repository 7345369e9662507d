/*
 * HTTP helpers in three groups. makeRequest runs get or post on a new thread and passes the body
 * or an error text to an IReceiveListener. download streams a URL into a temp file, resuming when
 * allowed and reporting percent progress through a Handler, and startDownload runs it on a new
 * thread with one retry. get and post build Apache HttpClient requests from key/value varargs,
 * with timeouts from httpParams. Each call builds its own client or connection, so no state is
 * shared between calls.
 */
package com.valvolia.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Called on makeRequest's worker thread, not the UI thread; an exception thrown by onSuccess
     * is caught there and followed by onFailure.
     */
    public static interface IReceiveListener{
        public void onSuccess(byte[] resp) throws Exception;
        public void onFailure(String msg);
    }

    /**
     * Applies one timeout in milliseconds to both connecting and waiting for data; get passes 5000
     * and post passes 50000.
     */
    protected static HttpParams httpParams(int timeout){
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        return params;
    }

    public static boolean isNetworkAvailable(Activity activity) {
        // Counts as available only when an active network exists and reports both available and
        // connected; activity must be non-null.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();

        if ((netinfo != null) && netinfo.isAvailable() && netinfo.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * params are read as key, value, key, value, and an odd count throws on the missing value.
     * Pairs are appended unencoded, e.g. get(u, "a", "1", "b", "2") requests u?a=1&b=2.
     */
    protected static HttpResponse get(String url, String... params) throws Exception{
        StringBuilder query = new StringBuilder(url);
        if (params.length > 0) {
            query.append('?');
            // arguments come as key/value pairs
            for (int i = 0; i < params.length; i += 2) {
                query.append(params[i]).append('=').append(params[i + 1]).append('&');
            }
            // Drops the '&' left after the last pair.
            query.deleteCharAt(query.length() - 1);
        }
        HttpGet request = new HttpGet(query.toString());
        return new DefaultHttpClient(httpParams(5000)).execute(request);
    }

    protected static HttpResponse post(String url, String... params) throws Exception{
        HttpPost request = new HttpPost(url);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        // Uses the same pairing as get, but the pairs are form-encoded as UTF-8 in the request
        // body.
        for(int i = 0;i < params.length;i += 2){
            pairs.add(new BasicNameValuePair(params[i], params[i+1]));
        }

        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
        request.setEntity(entity);
        return new DefaultHttpClient(httpParams(50000)).execute(request);
    }

    /**
     * Returns at once; the request and the callback both run on the new thread.
     */
    public static void makeRequest(final boolean usePost, final String url, final IReceiveListener callback, final String... params){
        new Thread(){
            @Override
            public void run() {
                try {

                    HttpResponse response = null;

                    if(usePost)
                        response = post(url, params);
                    else
                        response = get(url, params);


                    if (callback != null) {

                        // Only 200 counts as success. Any other code is appended straight to url
                        // with no space, e.g. a 404 gives the url followed by 404.
                        if(response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)
                            callback.onSuccess(EntityUtils.toByteArray(response.getEntity()));
                        else
                            callback.onFailure(url + response.getStatusLine().getStatusCode());

                    }

                } catch (Exception e) {
                    // Network errors and exceptions thrown by onSuccess both end here, so the
                    // failure text is url, a space and the exception message.
                    e.printStackTrace();

                    if (callback != null) {
                        callback.onFailure(url + " " + e.getMessage());
                    }
                }

            }
        }.start();
    }

    /**
     * Writes to fileName + ".tmp" and renames it only when the size matches (or, with no length
     * given, when the stream ends), so a partial file is never seen under the final name. toPath
     * is joined to the name by plain concatenation and needs a trailing separator.
     */
    public static boolean download(String url, String toPath, String fileName, boolean isBreakPoint, Handler handler, int what) {
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        long sfileLength = 0;
        long fileLength = 0;
        String tempFileName = fileName + ".tmp";
        try {
            File dirFile = new File(toPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File tempFile = new File(toPath, tempFileName);
            // resume into an existing temp file when allowed
            if (tempFile.exists() && isBreakPoint) {
                // Opens in append mode, and the length already on disk becomes both the resume
                // offset and the Range start.
                fos = new FileOutputStream(toPath + tempFileName, true);
                sfileLength = fileLength = tempFile.length();
            } else {
                fos = new FileOutputStream(toPath + tempFileName);
            }
            URL httpUrl = new URL(url);

            httpConnection = (HttpURLConnection) httpUrl.openConnection();
            httpConnection.setAllowUserInteraction(true);
            httpConnection.setRequestProperty("User-Agent", "NetFox");
            // Sent on a fresh download too, as bytes=0-.
            httpConnection.setRequestProperty("Range", "bytes=" + fileLength + "-");
            httpConnection.setRequestProperty("Content-Type", "application/octet-stream");
            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(20 * 1000);

            // Reading the type opens the connection. tempLength is the remaining length the server
            // reports, or -1 when it gives none.
            String serverType = httpConnection.getContentType();
            int tempLength = httpConnection.getContentLength();

            int httpStatus = httpConnection.getResponseCode();

            // This and the HTML check return false without a "fail" message; only an exception
            // sends one.
            if(httpStatus == HttpURLConnection.HTTP_NOT_FOUND){
                return false;
            }

            // An HTML response (an error page) is not the file: the download fails.
            if(serverType != null && serverType.startsWith("text/html")){
                return false;
            }

            // A server that ignores the Range header sends the whole file: the temp file starts over.
            if (sfileLength > 0 && httpStatus != HttpURLConnection.HTTP_PARTIAL) {
                fos.close();
                fos = new FileOutputStream(toPath + tempFileName);
                sfileLength = fileLength = 0;
            }

            is = httpConnection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            // Expected total = bytes already on disk + remaining length, e.g. 300 + 700 = 1000; -1
            // when the server gives no length (a chunked reply).
            fileLength = tempLength < 0 ? -1 : fileLength + tempLength;

            long dSize = sfileLength;
            // The starting percent comes from bytes already on disk, e.g. 300 of 1000 gives 30.
            int downloadPercent = fileLength > 0 ? (int) (sfileLength * 100 / fileLength) : 0;
            String progress = "下载中" + downloadPercent + "%";
            if (handler != null)
                handler.obtainMessage(what, progress).sendToTarget();

            byte[] byBuffer = new byte[1024];
            int hasRead = 0;
            while ((hasRead = bis.read(byBuffer)) != -1) {
                fos.write(byBuffer, 0, hasRead);
                dSize += hasRead;
                // Reported progress rises by at most 2 per read and a message is sent only on a
                // step. From 0, the first read moves it to 2. Resuming at 30 with 360 of 1000 on
                // disk, 36 - 2 > 30, so it moves to 32.
                if (fileLength > 0 && (downloadPercent == 0 || (int) (dSize * 100 / fileLength) - 2 > downloadPercent)) {
                    downloadPercent += 2;
                    progress = "下载中" + downloadPercent + "%";
                    if (handler != null) {
                        handler.obtainMessage(what, progress).sendToTarget();
                    }
                }
            }

            bis.close();
            fos.flush();
            fos.close();

            // If the length does not match, the .tmp file is kept so a later call with
            // isBreakPoint can resume it. With no length given, the end of the stream ends the file.
            if (fileLength < 0 || tempFile.length() == fileLength) {

                File file = new File(toPath, fileName);
                tempFile.renameTo(file);

                progress = "下载中100%";
                if (handler != null) {
                    handler.obtainMessage(what, progress).sendToTarget();
                }

                System.out.println("[" + url + "] : " + progress);
            } else {
                return false;
            }
        } catch (Exception e) {
            if (handler != null) {
                handler.obtainMessage(what, "fail").sendToTarget();
            }
            return false;
        } finally {
            // Runs on every return, including the early false returns, so the connection and both
            // streams are released.
            try {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after the length check passed and the rename was attempted.
        return true;
    }

    /**
     * Passes no handler, so no progress is reported. isBreakPoint is true, so the retry appends to
     * the .tmp left by the first try when the server honours Range. status is called on the worker
     * thread.
     */
    public static void startDownload(final String url, final String saveDir, final String saveFileName, final IHttpStatus status){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // one retry on failure
                    boolean flag = HttpUtils.download(url, saveDir, saveFileName, true, null, 0);
                    if(!flag) {
                        flag = HttpUtils.download(url, saveDir, saveFileName, true, null, 0);
                    }

                    if(!flag){
                        if(status != null) status.onFail();
                    }else{
                        if(status != null) status.onComplete();
                    }

                } catch (Exception e) {
                    // Only an exception thrown by a status callback can reach this point, because
                    // download catches its own.
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }
        }).start();
    }
}
