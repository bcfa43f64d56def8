/*
 * Lazily opens a LipeRMI client to the server at AppConfig.url and hands out remote global objects
 * from it. getGlobal connects on first use and then asks the client for the requested interface.
 * close drops the client, so the next getGlobal connects again.
 */
package com.fenvolio.propsbs.remote;

import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.IOException;
import java.net.ConnectException;

import net.sf.lipermi.handler.CallHandler;
import net.sf.lipermi.net.Client;

public class RemoteConnection
{
	private Client client = null;
	public RemoteConnection()
	{
	}
	public <T>T getGlobal(Class<T> global) throws ConnectException
	{
		if(client == null)
		{
			connect();
		}
		if(client == null)
		{
			throw new ConnectException("Can't connect server");
		}
		try
		{
			return (T) client.getGlobal(global);
		}catch(Exception e)
		{
			throw new ConnectException("Can't connect service");
		}
	}
	public void connect() throws ConnectException
	{
		if(AppConfig.defaultBranchId == null) throw new ConnectException("server port not specified");
		// The client is built on a separate thread so the caller's wait can be bounded; an
		// IOException there is only printed and leaves client unset.
		Thread connectThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					client = new Client(AppConfig.url, AppConfig.defaultBranchId, new CallHandler());
				} catch (IOException e)
				{
					e.printStackTrace();
				}				
			}
		});
		connectThread.start();
		// wait at most ten seconds for the connection
		try
		{
			connectThread.join(10000L);
		} catch (InterruptedException e)
		{
			throw new ConnectException("Can't connect service");
		}
		// A thread still running after the wait is interrupted; if client is still null by then,
		// getGlobal throws ConnectException.
		if(connectThread.isAlive())
		{
			connectThread.interrupt();
		}
	}
	public void close()
	{
		try
		{
			if(client != null)
			{
				client.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		client = null;
	}
}
