/*
 * Generic over T, the payload type, for instance List<EffectClass> for the effects call.
 */
package com.pribelio.videomaker.teluguvideomaker.appservice;

/**
 * The envelope of the app server's answers: the payload is under "data".
 */
public class ResponseData<T> {

    public T data;

    public T getData() {
        return data;
    }
}
