package nfc.satyug_admin.satyug.satyugadmin;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application. It keeps one Volley queue for the whole app: every screen sends its
 * requests through it, and cancels its tagged requests in it when the user gives up waiting.
 */
public class MySingleton extends Application {

    private static MySingleton mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        mInstance = this;
    }

    public static synchronized MySingleton getInstance() {
        return mInstance;
    }

    // The queue is made on first use, on the application context so it outlives any screen.
    public RequestQueue getRequestQueue() {
        // The check and the assignment are not synchronized. A second caller racing the first
        // could build a second queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public void cancelPendingRequests(Object tag) {
        // Only requests added with this tag are cancelled. Volley delivers no response or error
        // for them afterwards.
        getRequestQueue().cancelAll(tag);
    }
}
