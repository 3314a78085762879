/*
 * Uploads files through PutObjectSamplesnew to a stub server that is started once for the class.
 * The first test fetches storage settings with Putimageoss.getosspz, uploads 20000 seeded random
 * bytes and checks both the returned URL and the stored object's bytes. The second builds the
 * settings directly from server.ossConfig and uploads a path with no file, expecting onFailure.
 * The upload helper turns the two callbacks into one returned string.
 */
package com.belrerel.tianyue.utils;

import com.belrerel.tianyue.TestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PutObjectSamplesnewTest {
    // PutObjectSamplesnew reads the tianyue.server setting once, when the class loads.
    private static BackendServer server;

    /**
     * Started once per class, in line with the once-only read of the server setting noted above.
     */
    @BeforeClass
    public static void startServer() {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aFileUploadsByteForByteAndTheUrlComesBack() throws Exception {
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        // addUser registers a user on the stub and returns the id stored as userID, which the
        // settings request is made with.
        SharedUtil.putString("userID", server.addUser("13800000061", ""));
        AtomicReference<Ossentity> config = new AtomicReference<>();
        Putimageoss.getosspz(new Putimageoss.OnClickListeners() {
            @Override
            public void onOk(Ossentity ossentity) {
                config.set(ossentity);
            }

            @Override
            public void onerror(Throwable e) {
            }
        });
        // onerror does nothing here, so a failed fetch shows up only as waitFor returning false.
        assertTrue(TestSupport.waitFor(() -> config.get() != null));
        byte[] bytes = new byte[20000];
        // The fixed seed 9 gives the same 20000 bytes on every run.
        new Random(9).nextBytes(bytes);
        File file = File.createTempFile("feedback", ".png");
        Files.write(file.toPath(), bytes);
        // Object key is feedback/ plus the temp file's name; the returned URL must end with
        // exactly this key.
        String name = "feedback/" + file.getName();
        String url = upload(config.get().getInfo(), name, file.getPath());
        assertTrue(url, url.endsWith("/" + name));
        // Reads the object back from the stub by bucket and key and compares every byte with what
        // was written.
        assertArrayEquals(bytes, server.ossObject(config.get().getInfo().getBucket(), name));
    }

    @Test
    public void aMissingFileReachesOnFailure() {
        Ossentity.InfoBean info = new com.google.gson.Gson().fromJson(server.ossConfig(), Ossentity.InfoBean.class);
        // No file exists at this path, so the helper should receive onFailure and return "failed".
        assertEquals("failed", upload(info, "feedback/none.png", new File("target/none.png").getPath()));
    }

    /**
     * Starts asyncPutObjectFromLocalFile and waits until either callback sets result: onSuccess
     * stores the object URL and onFailure stores "failed". If neither arrives, the assertTrue
     * fails.
     */
    private static String upload(Ossentity.InfoBean info, String name, String path) {
        AtomicReference<String> result = new AtomicReference<>();
        new PutObjectSamplesnew(RuntimeEnvironment.getApplication(), info.getBucket(), name, path,
                info.getAccessKeyId(), info.getAccessKeySecret(), new PutObjectSamplesnew.Putimage() {
            @Override
            public void onSuccess(String obiurl) {
                result.set(obiurl);
            }

            @Override
            public void onFailure() {
                result.set("failed");
            }
        }).asyncPutObjectFromLocalFile();
        assertTrue(TestSupport.waitFor(() -> result.get() != null));
        return result.get();
    }
}
