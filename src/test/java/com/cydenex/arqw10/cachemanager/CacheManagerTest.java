/*
 * Tests cache invalidation end to end. A RecordingCache is subscribed on the server through
 * InvocationManager's local view, and invalidations sent through CacheManagerRemoteDelegate then
 * reach it asynchronously, so the test polls until the expected number of calls arrives. It also
 * checks that unsubscribing stops delivery, that an entry that cannot be serialized fails with
 * W10Exception, and that the remote delegate refuses all four local-only methods.
 */
package com.cydenex.arqw10.cachemanager;

import static org.junit.Assert.assertEquals;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.cachemanager.ejb.CacheManagerRemoteDelegate;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerLocal;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerLocalHome;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;

import org.junit.Test;

/**
 * A cache subscribed on the server is invalidated through the topic and the MDB.
 */
public class CacheManagerTest extends ContainerTestCase
{
	private static final String CACHE = "com.cydenex.arqw10.cachemanager.ejb.CacheManager";

	/** A cache that records what it was told to invalidate. */
	static class RecordingCache implements Cacheable
	{
		/**
		 * Calls are added by the delivering thread while the test thread reads them, hence a
		 * thread-safe list.
		 */
		final List calls = new CopyOnWriteArrayList();

		public void invalidate()
		{
			calls.add("all");
		}

		public void invalidate(Nameable cacheObj)
		{
			// Records the object's data, so an Entry adds "ES".
			calls.add(cacheObj.getData());
		}

		void await(int size) throws InterruptedException
		{
			// Polls every 20 ms until size calls are recorded or 10 seconds pass; on timeout it
			// returns quietly and the following assertion reports the shortfall.
			for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10); calls.size() < size && System.nanoTime() < end;)
				Thread.sleep(20);
		}
	}

	static class Entry implements Nameable
	{
		public String getName() { return "paisesCache"; }
		public Object getData() { return "ES"; }
		public short getAction() { return 0; }
	}

	/** Server code subscribes through the local view (InvocationManagerLocal, CacheManagerLocal). */
	private static void local(String method, Class[] types, Object[] args) throws Exception
	{
		// Looks up the local home again on each call and invokes the named CacheManager method
		// with the given parameter types.
		InvocationManagerLocal im = ((InvocationManagerLocalHome)new InitialContext().lookup("InvocationManagerLocalHome")).create();
		im.invoke(CACHE, method, types, args);
	}

	@Test
	public void invalidatesTheSubscribedCacheWholeOrOneObjectUntilUnsubscribed() throws Exception
	{
		RecordingCache cache = new RecordingCache();
		// Subscribing through the local view lets the server keep this very RecordingCache
		// instance, so its calls list is what the test reads afterwards.
		local("subscribeCache", new Class[] {String.class, Cacheable.class}, new Object[] {"paisesCache", cache});
		CacheManagerRemoteDelegate manager = new CacheManagerRemoteDelegate();

		manager.invalidateCache("paisesCache");
		cache.await(1);
		assertEquals(Collections.singletonList("all"), cache.calls);

		manager.invalidateCache(new Entry());
		cache.await(2);
		assertEquals(Arrays.asList("all", "ES"), cache.calls);

		local("unSubscribeCache", new Class[] {String.class}, new Object[] {"paisesCache"});
		manager.invalidateCache("paisesCache");
		// After unsubscribing there is no event to wait for, so a fixed one-second pause gives any
		// late delivery time to show before the count is checked.
		Thread.sleep(1000);
		assertEquals(2, cache.calls.size());
		// what the MDB does with a cache not subscribed on this server: nothing, and no error
		local("invalidateCacheOnThisServer", new Class[] {String.class}, new Object[] {"paisesCache"});
		local("invalidateCacheOnThisServer", new Class[] {Nameable.class}, new Object[] {new Entry()});
	}

	/** Its data cannot be written into an ObjectMessage. */
	static class EntryWithRawData extends Entry
	{
		/**
		 * A plain Object is not Serializable, so the entry as a whole cannot be serialized even
		 * though getData still returns "ES".
		 */
		final Object data = new Object();
	}

	@Test(expected = W10Exception.class)
	public void aMessageThatCannotBePublishedIsAnError() throws Exception
	{
		local("invalidateCache", new Class[] {Nameable.class}, new Object[] {new EntryWithRawData()});
	}

	@Test
	public void remoteDelegateRefusesTheLocalOnlyMethods() throws Exception
	{
		CacheManagerRemoteDelegate manager = new CacheManagerRemoteDelegate();
		// Each call sits in its own try so one unexpected success does not skip the rest; a count
		// of 4 means every one was refused.
		int refused = 0;
		try {
			manager.invalidateCacheOnThisServer("x");
		}
		catch (W10Exception expected) {
			refused++;
		}
		try {
			manager.invalidateCacheOnThisServer(new Entry());
		}
		catch (W10Exception expected) {
			refused++;
		}
		try {
			manager.subscribeCache("x", new RecordingCache());
		}
		catch (W10Exception expected) {
			refused++;
		}
		try {
			manager.unSubscribeCache("x");
		}
		catch (W10Exception expected) {
			refused++;
		}
		assertEquals(4, refused);
	}
}
