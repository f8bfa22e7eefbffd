/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang:oaid), which no registry serves:
 * the callback that receives the device identifier or the reason it could not be read.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
