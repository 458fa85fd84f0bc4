/*
 * Declares a fetcher: registerToFetcher takes a ReadyListener for a readiness flag, and fetch
 * sends a url with JSON params and a timeout in seconds, answering its FetchListener with a key
 * and a JSONObject.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import org.json.JSONObject;

public interface RemoteFetcher
{
    public interface ReadyListener
    {
        public void onReady(boolean ready);
    }
    
    public interface FetchListener
    {
        public void onFetchCompleted(String key, JSONObject data);
    }
    
    public void registerToFetcher(ReadyListener readyListener);
    
    public void fetch(String url, JSONObject params, double timeoutSeconds, FetchListener fetchListener);
}
