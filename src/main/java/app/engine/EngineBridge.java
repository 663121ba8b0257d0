package app.engine;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import rpc.ProviderRegistry;
import rpc.ShutdownStatus;

import io.flutter.embedding.engine.FlutterJNI;

import transport.ChannelHelper;
import transport.ChannelImpl;
import transport.PolicySelection;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import concurrent.CompletableTask;
import concurrent.TaskHandle;
import concurrent.TaskScope;

import actor.CompletionCallback;
import actor.CompletionHandler;
import actor.MessageConsumer;
import actor.UndeliveredHandler;

import serialization.InclusionPolicy;
import serialization.NamingPolicy;

import messaging.Codec;
import messaging.DefaultMessageCodec;
import messaging.DefaultMethodCodec;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.PlatformChannel;
import messaging.ReplyAdapter;
import messaging.ReplyCallback;

import query.ConditionOperator;
import query.FieldCondition;
import query.QueryTarget;
import query.SortOrder;

import emoji.EmojiEntry;
import emoji.MetadataTrie;

import adapters.HandlerAdapter;

import balancer.BalancerProvider;
import callbacks.MainCallback;
import channels.Channels;
import collection.KeyedIndex;
import collection.KeyedStore;
import collection.LookupMap;
import config.Configuration;
import dart.EngineMessenger;
import defaults.Defaults;
import engine.TaskQueue;
import flatbuffer.FlatTable;
import flatbuffer.MetadataList;
import handlers.CallHandler;
import index.IndexSegment;
import injection.Injector;
import keys.ContextKeys;
import ordering.IndexedComparator;
import plugin.PluginHost;
import settings.SettingsStore;
import util.Checks;

/**
 * One holder reused for many unrelated roles; each constructor decides what the four untyped
 * fields hold, so every method casts them and is only valid on an instance built by the matching
 * constructor.
 */
public final class EngineBridge {
    public Object primary;
    public Object secondary;

    public Object registry;
    public Object listener;

    /**
     * When the scope's context carries a job, a completion callback is attached to it so this
     * bridge learns when the parent finishes; with no job nothing is attached.
     */
    public EngineBridge(TaskScope delegate, CompletionHandler uCont, MessageConsumer handler) {
        UndeliveredHandler state = UndeliveredHandler.INSTANCE;
        this.primary = delegate;
        this.secondary = handler;
        // Channel capacity is Integer.MAX_VALUE, so sends are effectively never limited by
        // capacity.
        this.registry = Channels.create(Integer.MAX_VALUE, null, 6);
        this.listener = new android.support.v4.media.g_2((Object) null);
        TaskHandle parent = (TaskHandle) ((TaskScope) this.primary).getContext().get(ContextKeys.JOB);
        if (parent != null) {
            CompletionCallback callback = new CompletionCallback(uCont, this, state, 0);
            CompletableTask h = (CompletableTask) parent;
            h.addCompletionHandler(callback);
        }
    }

    public static EngineBridge instance;

    /**
     * Listens on the "flutter/deferredcomponent" method channel; the handler is set only after the
     * channel is stored in primary.
     */
    public EngineBridge(EngineMessenger messenger) {
        CallHandler callback = new CallHandler(1, this);
        this.listener = callback;
        PlatformChannel channel = new PlatformChannel(messenger, "flutter/deferredcomponent", DefaultMethodCodec.INSTANCE);
        this.primary = channel;
        channel.setHandler(callback);
        Injector.instance().getClass();
        this.secondary = null;
        this.registry = new HashMap<>();
    }

    /**
     * Wraps a message channel named "flutter/accessibility"; secondary keeps the FlutterJNI used
     * by the semantics dispatch methods.
     */
    public EngineBridge(EngineMessenger messenger, FlutterJNI flutterJNI) {
        io.flutter.plugin.editing.i_2 callback = new io.flutter.plugin.editing.i_2(this);
        this.listener = callback;
        EngineBridge channel = new EngineBridge(messenger, "flutter/accessibility", DefaultMessageCodec.INSTANCE, null);
        this.primary = channel;
        channel.setMessageHandler(callback);
        this.secondary = flutterJNI;
    }

    public EngineBridge(EngineMessenger messenger, PackageManager packageManager) {
        CallHandler callback = new CallHandler(7, this);
        this.listener = callback;
        this.secondary = packageManager;
        PlatformChannel channel = new PlatformChannel(messenger, "flutter/processtext", DefaultMethodCodec.INSTANCE);
        this.primary = channel;
        channel.setHandler(callback);
    }

    public EngineBridge(ChannelImpl owner) {
        this.listener = owner;
        this.primary = new Object();
        this.secondary = new HashSet();
    }

    /**
     * Fails fast when the named policy is absent from the registry, before any balancer is
     * created, so secondary is never left half-built.
     */
    public EngineBridge(PolicySelection selection, ChannelHelper helper) {
        this.listener = selection;
        this.primary = helper;
        ProviderRegistry registry = selection.registry;
        String name = selection.policyName;
        this.registry = registry.lookup(name);
        if (this.registry == null) {
            throw new IllegalStateException(android.support.v4.media.d_2.i("Could not find policy '", name, "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."));
        }
        this.secondary = ((BalancerProvider) this.registry).create(helper);
    }

    public EngineBridge(Configuration configuration, ArrayList arrayList, List list, PluginHost plugin) {
        this.listener = configuration;
        this.primary = arrayList;
        this.secondary = list;
        this.registry = plugin;
    }

    public EngineBridge(Object bundle_optional, String fname, Object persistedScope, Object router) {
        this.primary = bundle_optional;
        this.secondary = fname;
        this.registry = persistedScope;
        this.listener = router;
    }

    public EngineBridge(int variant) {
        // Each variant fills the fields for a different use of this holder.
        switch (variant) {
            case 1:
                this.primary = new ObjectPool(10, 1);
                this.secondary = new LookupMap();
                this.registry = new ArrayList();
                this.listener = new HashSet();
                break;
            case 5:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                this.registry = new HashMap();
                break;
            case 6:
                this.primary = new KeyedStore();
                this.secondary = new SparseArray();
                this.registry = new KeyedIndex();
                this.listener = new KeyedStore();
                break;
            case 7:
                this.primary = new Object();
                this.secondary = new Handler(Looper.getMainLooper(), new MainCallback(this));
                break;
            case 9:
                this.primary = InclusionPolicy.EXCLUDE;
                this.secondary = NamingPolicy.DEFAULT;
                this.registry = Defaults.INSTANCE;
                this.listener = null;
                break;
            default:
                this.primary = new ObjectPool(256, 0);
                this.secondary = new ObjectPool(256, 0);
                this.registry = new ObjectPool(256, 0);
                // Default variant: three pools of 256 and 32 empty slots.
                this.listener = new Slot[32];
                break;
        }
    }

    public EngineBridge(String str, String[] strArr, String str_2, SettingsStore m) {
        this.primary = str;
        this.secondary = strArr;
        this.listener = str_2;
        this.registry = m;
    }

    // Copies each entry's codepoint into a char buffer and indexes the entries in a trie.
    public EngineBridge(Typeface typeface, MetadataList metadataList) {
        this.listener = typeface;
        this.primary = metadataList;
        this.registry = new MetadataTrie(1024);
        MetadataList emojiMetadata = (MetadataList) this.primary;
        int n = emojiMetadata.fieldOffset(6);
        int lengthIndex = 0;
        if (n != 0) {
            int pos = n + emojiMetadata.position;
            // The stored int is a relative offset: vector start = pos + value, and its first int
            // is the element count.
            int off = ((ByteBuffer) emojiMetadata.buffer).getInt(pos) + pos;
            lengthIndex = ((ByteBuffer) emojiMetadata.buffer).getInt(off);
        }

        // Two chars per entry, enough for any codepoint including surrogate pairs; entry 3 writes
        // at indexes 6 and 7.
        this.secondary = new char[lengthIndex * 2];

        MetadataList emojiMetadata0 = (MetadataList) this.primary;
        int n2 = emojiMetadata0.fieldOffset(6);
        int lengthIndex2 = 0;
        if (n2 != 0) {
            int pos2 = n2 + emojiMetadata0.position;
            int off2 = ((ByteBuffer) emojiMetadata0.buffer).getInt(pos2) + pos2;
            lengthIndex2 = ((ByteBuffer) emojiMetadata0.buffer).getInt(off2);
        }

        for (int i = 0; i < lengthIndex2; ++i) {
            EmojiEntry entry = new EmojiEntry(this, i);
            FlatTable emojiMetadata2 = entry.metadata();
            int n3 = emojiMetadata2.fieldOffset(4);
            int ccode;
            if (n3 != 0) {
                ccode = ((ByteBuffer) emojiMetadata2.buffer).getInt(n3 + emojiMetadata2.position);
            } else {
                // A missing codepoint field becomes 0, still written into the buffer.
                ccode = 0;
            }
            Character.toChars(ccode, (char[]) this.secondary, i * 2);
            // Every entry must have at least one codepoint, otherwise the trie range end would be
            // -1.
            Checks.require("invalid metadata codepoint length", entry.codepointCount() > 0);
            ((MetadataTrie) this.registry).put(entry, 0, entry.codepointCount() - 1);
        }
    }

    /**
     * Splits the query filters: inequality conditions go to a sorted set, all others to a list in
     * input order.
     */
    public EngineBridge(QueryTarget request) {
        String group = request.collectionGroup;
        // A collection-group query is keyed by its group; otherwise the last path segment is used.
        this.primary = group == null ? request.path.lastSegment() : group;
        this.listener = request.orderBys;
        this.secondary = new TreeSet(new IndexedComparator(10));
        this.registry = new ArrayList();
        Iterator it = request.filters.iterator();
        while (it.hasNext()) {
            FieldCondition query_param = (FieldCondition) it.next();
            if (query_param.isInequality()) {
                ((TreeSet) this.secondary).add(query_param);
            } else {
                ((ArrayList) this.registry).add(query_param);
            }
        }
    }

    /**
     * True only when the field matches and the segment kind equals the sort direction for kind 1
     * or kind 2; any other kind never matches.
     */
    public static boolean matchesKeyFilter(SortOrder filter, IndexSegment event) {
        if (!filter.field.equals(event.fieldPath)) {
            return false;
        }

        if (Kinds.matches(event.kind, 1) && Kinds.matches(filter.direction, 1)
                || Kinds.matches(event.kind, 2) && Kinds.matches(filter.direction, 2)) {
            return true;
        }

        return false;
    }

    /**
     * A null filter or a different field never matches; otherwise array-contains operators match
     * only kind-3 segments and all others only non-kind-3 segments.
     */
    public static boolean matchesFilter(FieldCondition filter, IndexSegment event) {
        if (filter != null && filter.field.equals(event.fieldPath)) {
            boolean isContains = filter.operator.equals(ConditionOperator.ARRAY_CONTAINS) ||
                    filter.operator.equals(ConditionOperator.ARRAY_CONTAINS_ANY);

            return Kinds.matches(event.kind, 3) == isContains;
        }

        return false;
    }

    /**
     * Depth-first topological sort: arrayList collects finished nodes in dependency order, hashSet
     * holds the current path. Meeting a node already on the path means a cycle.
     */
    public final void visit(Object g, ArrayList arrayList, HashSet hashSet) {
        // A finished node is skipped, so shared dependencies are emitted once.
        if (arrayList.contains(g)) {
            return;
        }
        if (hashSet.contains(g)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        hashSet.add(g);

        ArrayList neighbors = (ArrayList) ((LookupMap) this.secondary).getOrDefault(g, null);
        if (neighbors != null) {
            int neighborsLen = neighbors.size();
            for (int i = 0; i < neighborsLen; i++) {
                visit(neighbors.get(i), arrayList, hashSet);
            }
        }

        // Leaving the path before emitting lets other branches reach this node without a false
        // cycle report.
        hashSet.remove(g);
        arrayList.add(g);
    }

    public final void dispatchSemanticsAction2(int i, io.flutter.view.c_2 action) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(i, action);
    }

    public final void dispatchSemanticsActionWithArgs(int i, io.flutter.view.c_2 action, Serializable serializable) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(i, action, serializable);
    }

    /**
     * The empty check runs outside the lock for speed; the copy itself is taken under the list's
     * monitor so concurrent writers do not disturb it.
     */
    public final List copyOfList() {
        if (((ArrayList) this.primary).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.primary)) {
            return new ArrayList((ArrayList) this.primary);
        }
    }

    public final boolean matchesAny(IndexSegment event) {
        for (FieldCondition filter : (List<FieldCondition>) this.registry) {
            if (matchesFilter(filter, event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first callback is stored; later calls return without effect. Shutdown runs at once
     * only when the set was empty at storing time, and outside the lock.
     */
    public final void setCallbackIfAbsent(ShutdownStatus callback) {
        boolean isEmpty;
        synchronized (this.primary) {
            if (((ShutdownStatus) this.registry) != null) {
                return;
            }
            this.registry = callback;
            isEmpty = ((HashSet) this.secondary).isEmpty();
        }

        if (isEmpty) {
            ((ChannelImpl) this.listener).delayedTransport.shutdown(callback);
        }
    }

    public final void unregisterAll() {
        synchronized (this.primary) {
            android.support.v4.media.d_2.p(this.registry);
        }
    }

    public final void sendMessage(Object obj, ReplyCallback callback) {
        ((Messenger) this.primary).send((String) this.secondary, ((Codec) this.registry).encode(obj), callback == null ? null : new ReplyAdapter(this, callback));
    }

    /**
     * With a task queue the handler is registered on that queue, otherwise on the default one; a
     * null handler registers null, clearing the channel.
     */
    public final void setMessageHandler(MessageHandler handler) {
        if (((TaskQueue) this.listener) != null) {
            Messenger messenger = (Messenger) this.primary;
            String str = (String) this.secondary;
            HandlerAdapter adapter = null;
            if (handler != null) {
                adapter = new HandlerAdapter(this, handler);
            }

            messenger.setHandlerOnQueue(str, adapter, (TaskQueue) this.listener);
        } else {
            Messenger messenger2 = (Messenger) this.primary;
            String str_2 = (String) this.secondary;
            HandlerAdapter adapter2 = null;
            if (handler != null) {
                adapter2 = new HandlerAdapter(this, handler);
            }
            messenger2.setHandler(str_2, adapter2);
        }
    }

    public EngineBridge(Kinds contactPluginsMap) {
    }
}
