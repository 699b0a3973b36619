// Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTAdConfig (SDK not served): the init settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final String appName;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) { this.appId = appId; return this; }

        public Builder appName(String appName) { this.appName = appName; return this; }

        // Rendering, privacy and process options only matter to the real SDK: no effect here.
        public Builder useTextureView(boolean use) { return this; }

        public Builder titleBarTheme(int theme) { return this; }

        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public Builder coppa(int coppa) { return this; }

        public Builder setGDPR(int gdpr) { return this; }

        public TTAdConfig build() { return new TTAdConfig(this); }
    }
}
