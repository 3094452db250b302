/*
 * Runs HttpUtils.doPost on its own thread with a fixed URL and body, discarding the reply.
 */
package com.jaldatia.utils;

class PostThread extends Thread {

	private final String urlStr;
	private final String params;

	PostThread(String urlStr, String params) {
		this.urlStr = urlStr;
		this.params = params;

	}

	@Override
	public void run() {

		try {

			
			// Any failure is printed, not rethrown.
			HttpUtils.doPost(urlStr, params);
		

		} catch (Exception ex) {

			ex.printStackTrace();

		} 

	}

	
}
