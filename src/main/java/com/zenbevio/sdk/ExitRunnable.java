/*
 * Ends the whole process with status 0 when run.
 */
package com.zenbevio.sdk;

final class ExitRunnable implements Runnable{

	@Override
	public void run() {
		
		System.exit(0);
		

	}

}
