/* Stand-in for the native library "nicai" that SDKManager.init loads: empty, it holds no cipher. */
