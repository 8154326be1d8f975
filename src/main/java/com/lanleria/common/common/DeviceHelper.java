package com.lanleria.common.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.net.InetSocketAddress;
import java.net.Socket;

public class DeviceHelper {
	/**
	 * The host probed for internet access. The system property lets runs and tests point it at
	 * this machine.
	 */
	private static final String PROBE_HOST_PROPERTY = "castlesiege.probeHost";
	private static final String PROBE_HOST_DEFAULT = "www.google.com";
	private static final int PROBE_PORT = 80;

	/**
	 * True when the active network is connected. It does not prove the internet is reachable.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Opens a TCP connection to the probe host on a worker thread and sends handler exactly one
	 * empty message: what 1 when it connected within timeoutMs, 0 otherwise.
	 */
	public static void isInternetAvailableASync(final Handler handler, final int timeoutMs) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean online = false;
				Socket socket = new Socket();
				try {
					String host = System.getProperty(PROBE_HOST_PROPERTY, PROBE_HOST_DEFAULT);
					socket.connect(new InetSocketAddress(host, PROBE_PORT), timeoutMs);
					online = true;
				} catch (Exception ex) {
				} finally {
					try {
						socket.close();
					} catch (Exception ex) {
					}
				}
				handler.sendEmptyMessage(online ? 1 : 0);
			}
		}, "InternetCheck").start();
	}
}
