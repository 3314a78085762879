/*
 * Uploads one local file to Alibaba Cloud OSS and reports the object's public URL. The constructor
 * stores the bucket, object key, file path and listener, and builds an OSSClient from the plain
 * access key pair with fixed timeout, concurrency and retry settings. asyncPutObjectFromLocalFile
 * then sends the put request, logs progress and calls the Putimage listener with either the URL or
 * a bare failure. Each instance is tied to one bucket, key and file.
 */
package com.belrerel.tianyue.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class PutObjectSamplesnew {
    private String testBucket;
    private String testObject;
    private String uploadFilePath;
    /**
     * Read once at class load; the system property tianyue.server replaces the default endpoint.
     */
    private static final String endpoint = System.getProperty("tianyue.server", "https://oss-cn-guangzhou.aliyuncs.com");
    private OSS oss;

    public PutObjectSamplesnew(Context content, String bucket,String filename, String filepath, String AccessKeyID, String AccessKeySecret,Putimage putimage) {
         testBucket = bucket;              // bucketName
         uploadFilePath = filepath;
         this.putimage = putimage;
         testObject = filename;

        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AccessKeyID, AccessKeySecret);
         ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        oss = new OSSClient(content, endpoint, credentialProvider, conf);
    }

    /**
     * Optional result listener; both callbacks check it for null before use.
     */
    Putimage putimage;
    public interface  Putimage{
        void onSuccess(String obiurl);
        void onFailure();
    }
    /**
     * Starts an upload of the file at uploadFilePath under the key testObject and returns at once;
     * the outcome arrives only through putimage.
     */
    public void asyncPutObjectFromLocalFile() {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("print上传进度", "当前大小: " + currentSize + " 总大小: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("printETag", result.getETag());
                Log.d("printRequestId", result.getRequestId());

                String url = "https://" + testBucket + "." + osspath + "/" +  testObject;
                if(putimage!=null){
                    putimage.onSuccess(url);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if(putimage!=null){
                    // The listener is told first and gets no details; the cause reaches only the
                    // log, and either exception may be null.
                    putimage.onFailure();
                }
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * This host is used only to build the URL passed to onSuccess.
     */
    static final String osspath = "oss-cn-guangzhou.aliyuncs.com";
}
