// Stand-in for DownloadBuilder of the CheckVersionLib update library (com.allenliu.versionchecklib),
// written for this project (own code). That library is not served by any registry here. The app
// only declares a field of this type (FlashActivity) and never calls it, so the class is empty.
package com.allenliu.versionchecklib.v2.builder;

public class DownloadBuilder {
}
