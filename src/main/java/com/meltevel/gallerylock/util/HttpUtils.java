/*
 * Performs blocking HTTP requests and returns the response body as text. get and fetch go through
 * httpGet, which uses HttpURLConnection and keeps only the first line of the body. post and
 * postForResponse build a new Apache HttpClient per call, send params as a UTF-8 url-encoded form
 * and read the whole body; postForResponse also keeps the response headers in a HeaderHolder.
 * Every request uses 8000 ms connect and read timeouts, and failures, checked or not, reach the
 * caller unwrapped through rethrow.
 */
package com.meltevel.gallerylock.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;

import com.meltevel.gallerylock.model.HeaderHolder;

public final class HttpUtils {
    /**
     * HTTP GET
     * @return response
     */
    public static String get(String requestUri) {
        // get and fetch behave the same, since both delegate to httpGet, so a multi-line body
        // yields only its first line.
        return httpGet(requestUri);
    }

    /**
     * HTTP POST
     * @return response
     */
    public static String post(String uri, HashMap<String, String> params) {
        String response = null;
        BufferedReader in = null;

        try {
            // A fresh client is built on every call. Turning off Expect: 100-continue makes it
            // send the form body at once, without first waiting for the server's go-ahead.
            HttpClient client = new DefaultHttpClient();
            // HttpParams
            client.getParams().setParameter(
                    CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 8000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    8000);

            HttpPost httpPost = new HttpPost(uri);

            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
            // A null map sends an empty form body. Field order follows the HashMap's iteration
            // order, which may differ from insertion order.
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    formparams.add(new BasicNameValuePair(key, value));
                }
            }

            // Keys and values are form-encoded as UTF-8, e.g. {q=a b} becomes the body q=a+b.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
                    "UTF-8");
            httpPost.setEntity(entity);

            // execute HTTP Post Request
            HttpResponse httpResponse = client.execute(httpPost);
            int code = httpResponse.getStatusLine().getStatusCode();
            // verify status code
            if (code != HttpStatus.SC_OK) {
                throw new Exception("response is not 200");
            }

            in = new BufferedReader(new InputStreamReader(httpResponse
                    .getEntity().getContent()));
            // The body is decoded with the platform default charset, because InputStreamReader
            // gets none. Lines are joined with \n only between them, so a body "a\r\nb\n" comes
            // back as "a\nb".
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = "\n";
            for (int i = 0; (line = in.readLine()) != null; i++) {
                if (i != 0) {
                    sb.append(NL);
                }
                sb.append(line);
            }

            response = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // rethrow always throws; writing throw here only tells the compiler this branch ends.
            throw rethrow(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    /**
     * HTTP POST returning the response headers and content
     *
     * @return getAllHeaders and content
     */
    public static HeaderHolder postForResponse(String uri,
            HashMap<String, String> params) {
        String response = null;
        BufferedReader in = null;
        // The holder is filled in two steps: headers right after execution, and the body text
        // through setName once the status is 200.
        HeaderHolder holder = new HeaderHolder();
        try {
            HttpClient client = new DefaultHttpClient();
            // HttpParams
            client.getParams().setParameter(
                    CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 8000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    8000);
            // The User-Agent is taken from the http.agent system property; post leaves the
            // client's default.
            client.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
                    System.getProperty("http.agent"));
            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
            HttpPost httpPost = new HttpPost(uri);
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    formparams.add(new BasicNameValuePair(key, value));
                }
            }
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
                    HTTP.UTF_8);
            httpPost.setEntity(entity);

            //execute
            HttpResponse httpResponse = client.execute(httpPost);
            // Headers are read before the status check, but on a non-200 status the method throws
            // and the holder is not returned.
            Header[] headers = httpResponse.getAllHeaders();
            holder.setHeaders(headers);

            int code = httpResponse.getStatusLine().getStatusCode();
            //verify status code
            if (code != HttpStatus.SC_OK) {
                throw new Exception("response is not 200");
            }

            in = new BufferedReader(new InputStreamReader(httpResponse
                    .getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = "\n";
            for (int i = 0; (line = in.readLine()) != null; i++) {
                sb.append(line);
                if (i != 0) {
                    sb.append(NL);
                }
            }

            response = sb.toString();
            holder.setName(response);
        } catch (Exception e) {
            e.printStackTrace();
            throw rethrow(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return holder;
    }

    public static String fetch(String requestUri) {
        return httpGet(requestUri);
    }

    /**
     * Uses the default GET method with 8 s connect and read timeouts and returns the first body
     * line, e.g. a body "42\nextra" yields "42".
     */
    private static String httpGet(String address) {
        String response = null;
        HttpURLConnection conn = null;
        BufferedReader in = null;

        try {
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);

            in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            // An empty body makes readLine return null, which becomes "" below, so a successful
            // call never returns null.
            response = in.readLine();

            if (response == null) {
                response = "";
            }

        } catch (Exception e) {
            throw rethrow(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    // Throws the given exception, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed, while
        // the erased cast leaves the original exception, e.g. an IOException, unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
