/*
 * Checks that HttpRetrofit hands a string reply back as the raw body text and that an HTTP error
 * reaches RxDisposable.onFailure with its status code.
 */
package com.belrania.develop.design.http;

import static org.junit.Assert.assertEquals;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRetrofitTest {

    interface EchoApi {
        @GET("design/echo")
        Flowable<String> echo(@Query("q") String q);

        @GET("design/missing")
        Flowable<Object> missing();
    }

    @Test
    public void stringReplyArrivesRawAndHttpErrorReachesOnFailure() {
        StubServer server = StubServer.start();
        // The stub puts the q parameter back into a small JSON text; no handler exists for
        // /design/missing.
        server.on("/design/echo", request -> "{\"echo\":\"" + request.param("q") + "\"}");
        EchoApi api = HttpRetrofit.create("http://api.platform.example", EchoApi.class);

        // A String return type gets the body unchanged, JSON quotes included, rather than a parsed
        // object.
        assertEquals("{\"echo\":\"河道\"}", api.echo("河道").blockingFirst());

        // A one-element array lets the anonymous callback hand the code back to the test method.
        int[] code = new int[1];
        api.missing().blockingSubscribe(new RxDisposable<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                code[0] = errorCode;
            }
        });
        // blockingSubscribe has returned, so onFailure has already run with the 404 status.
        assertEquals(404, code[0]);
    }
}
