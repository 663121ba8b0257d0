/*
 * A general holder of four untyped fields (primary, secondary, registry, listener) whose meaning
 * depends entirely on which constructor filled them. Each instance method casts the fields to the
 * types one particular constructor stored, so calling it on a bridge built another way throws
 * ClassCastException. The graph sort reads the layout of variant 1, the semantics dispatch reads
 * the FlutterJNI kept by the accessibility constructor, and the send and handler methods read the
 * messenger, name, codec and queue layout. The static matchers compare query filters and sort
 * orders against index segments; matchesAny uses the filters split out by the QueryTarget
 * constructor.
 */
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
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

public final class EngineBridge {
    public Object primary;
    public Object secondary;

    public Object registry;
    public Object listener;

    /**
     * The registry becomes a channel created with capacity Integer.MAX_VALUE. A CompletionCallback
     * wrapping onComplete and this bridge is attached only when the scope's context holds a job;
     * otherwise nothing is registered.
     */
    public EngineBridge(TaskScope scope, CompletionHandler onComplete, MessageConsumer consumer) {
        UndeliveredHandler undelivered = UndeliveredHandler.INSTANCE;
        this.primary = scope;
        this.secondary = consumer;
        this.registry = Channels.create(Integer.MAX_VALUE, null, 6);
        this.listener = new android.support.v4.media.g_2(null);
        TaskHandle parent = (TaskHandle) scope.getContext().get(ContextKeys.JOB);
        if (parent != null) {
            CompletionCallback callback = new CompletionCallback(onComplete, this, undelivered, 0);
            ((CompletableTask) parent).addCompletionHandler(callback);
        }
    }

    public static EngineBridge instance;

    /**
     * Installs a CallHandler with tag 1 on the "flutter/deferredcomponent" method channel.
     * requireNonNull makes a null Injector instance fail here with NullPointerException rather
     * than on first use.
     */
    public EngineBridge(EngineMessenger messenger) {
        CallHandler callback = new CallHandler(1, this);
        this.listener = callback;
        PlatformChannel channel = new PlatformChannel(messenger, "flutter/deferredcomponent", DefaultMethodCodec.INSTANCE);
        this.primary = channel;
        channel.setHandler(callback);
        Objects.requireNonNull(Injector.instance());
        this.secondary = null;
        this.registry = new HashMap<>();
    }

    /**
     * The inner channel is built with a null task queue, so its setMessageHandler takes the plain
     * setHandler branch. The FlutterJNI kept in secondary is what both dispatchSemanticsAction
     * overloads call.
     */
    public EngineBridge(EngineMessenger messenger, FlutterJNI flutterJNI) {
        io.flutter.plugin.editing.i_2 callback = new io.flutter.plugin.editing.i_2(this);
        this.listener = callback;
        EngineBridge channel = new EngineBridge(messenger, "flutter/accessibility", DefaultMessageCodec.INSTANCE, null);
        this.primary = channel;
        channel.setMessageHandler(callback);
        this.secondary = flutterJNI;
    }

    /**
     * Same pattern as the deferred-component constructor, with tag 7 on "flutter/processtext"; the
     * PackageManager is kept in secondary for the handler to reach.
     */
    public EngineBridge(EngineMessenger messenger, PackageManager packageManager) {
        CallHandler callback = new CallHandler(7, this);
        this.listener = callback;
        this.secondary = packageManager;
        PlatformChannel channel = new PlatformChannel(messenger, "flutter/processtext", DefaultMethodCodec.INSTANCE);
        this.primary = channel;
        channel.setHandler(callback);
    }

    /**
     * Layout used by setCallbackIfAbsent and unregisterAll: primary is a private lock object,
     * secondary a set whose emptiness decides whether shutdown starts at once, and registry stays
     * null until a callback is stored.
     */
    public EngineBridge(ChannelImpl owner) {
        this.listener = owner;
        this.primary = new Object();
        this.secondary = new HashSet();
    }

    /**
     * The provider is looked up by policy name, and a missing one throws IllegalStateException
     * before any balancer exists. secondary then holds the balancer the provider creates for the
     * helper.
     */
    public EngineBridge(PolicySelection selection, ChannelHelper helper) {
        this.listener = selection;
        this.primary = helper;
        ProviderRegistry registry = selection.registry;
        String name = selection.policyName;
        this.registry = registry.lookup(name);
        if (this.registry == null) {
            throw new IllegalStateException(android.support.v4.media.d_2.concat("Could not find policy '", name, "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."));
        }
        this.secondary = ((BalancerProvider) this.registry).create(helper);
    }

    public EngineBridge(Configuration configuration, ArrayList arrayList, List list, PluginHost plugin) {
        this.listener = configuration;
        this.primary = arrayList;
        this.secondary = list;
        this.registry = plugin;
    }

    /**
     * Channel layout for sendMessage and setMessageHandler; a null taskQueue means handlers are
     * set without a queue.
     */
    public EngineBridge(Object messenger, String name, Object codec, Object taskQueue) {
        this.primary = messenger;
        this.secondary = name;
        this.registry = codec;
        this.listener = taskQueue;
    }

    public EngineBridge(int variant) {
        // Each variant fills the fields for a different use of this holder.
        switch (variant) {
            case 1:
                // Layout for visit: secondary is the adjacency map from node to its list of
                // dependencies.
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
            // registry and listener stay null here; the Handler posts to the main thread through a
            // MainCallback holding this bridge.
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
            // Every variant not listed, such as 2, 3, 4 or 8, lands here.
            default:
                this.primary = new ObjectPool(256, 0);
                this.secondary = new ObjectPool(256, 0);
                this.registry = new ObjectPool(256, 0);
                this.listener = new Slot[32];
                break;
        }
    }

    public EngineBridge(String str, String[] strArr, String str_2, SettingsStore settings) {
        this.primary = str;
        this.secondary = strArr;
        this.listener = str_2;
        this.registry = settings;
    }

    // Copies each entry's codepoint into a char buffer and indexes the entries in a trie.
    public EngineBridge(Typeface typeface, MetadataList metadataList) {
        this.listener = typeface;
        this.primary = metadataList;
        this.registry = new MetadataTrie(1024);
        // Field 6 of the flatbuffer table is the entry vector; offset 0 means the field is absent,
        // so entryCount stays 0 and the char buffer is empty.
        int offset = metadataList.fieldOffset(6);
        int entryCount = 0;
        if (offset != 0) {
            int pos = offset + metadataList.position;
            // The int at pos is an offset relative to pos, so adding pos gives the vector's start,
            // whose first int is its length.
            int vector = metadataList.buffer.getInt(pos) + pos;
            entryCount = metadataList.buffer.getInt(vector);
        }

        // Two chars are reserved per entry because a codepoint above the BMP becomes a surrogate
        // pair. Entry 3 writes at index 6; a BMP codepoint fills only index 6 and leaves index 7
        // as char 0.
        this.secondary = new char[entryCount * 2];

        for (int i = 0; i < entryCount; ++i) {
            EmojiEntry entry = new EmojiEntry(this, i);
            FlatTable entryTable = entry.metadata();
            int codepointOffset = entryTable.fieldOffset(4);
            int codepoint;
            // A missing codepoint field yields codepoint 0.
            if (codepointOffset != 0) {
                codepoint = entryTable.buffer.getInt(codepointOffset + entryTable.position);
            } else {
                codepoint = 0;
            }
            Character.toChars(codepoint, (char[]) this.secondary, i * 2);
            // Guards the end index passed next; a count of 0 would give an end of -1.
            Checks.require("invalid metadata codepoint length", entry.codepointCount() > 0);
            ((MetadataTrie) this.registry).put(entry, 0, entry.codepointCount() - 1);
        }
    }

    /**
     * primary is the collection group, or the last path segment when there is none. Inequality
     * filters go into the sorted set and all others into the registry list that matchesAny scans.
     */
    public EngineBridge(QueryTarget request) {
        String group = request.collectionGroup;
        this.primary = group == null ? request.path.lastSegment() : group;
        this.listener = request.orderBys;
        // A TreeSet keeps only one of any filters the comparator ranks as equal.
        this.secondary = new TreeSet(new IndexedComparator(10));
        this.registry = new ArrayList();
        for (FieldCondition filter : request.filters) {
            if (filter.isInequality()) {
                ((TreeSet) this.secondary).add(filter);
            } else {
                ((ArrayList) this.registry).add(filter);
            }
        }
    }

    /**
     * True only when the field paths are equal and the segment kind and order direction both match
     * 1 or both match 2; a kind-1 segment with a direction-2 order gives false.
     */
    public static boolean matchesKeyFilter(SortOrder order, IndexSegment segment) {
        if (!order.field.equals(segment.fieldPath)) {
            return false;
        }

        if (Kinds.matches(segment.kind, 1) && Kinds.matches(order.direction, 1)
                || Kinds.matches(segment.kind, 2) && Kinds.matches(order.direction, 2)) {
            return true;
        }

        return false;
    }

    /**
     * A null filter never matches. Array-contains and array-contains-any filters need a kind-3
     * segment, and every other operator needs a segment that is not kind 3; for example, an
     * equality filter on a kind-3 segment gives false.
     */
    public static boolean matchesFilter(FieldCondition filter, IndexSegment segment) {
        if (filter != null && filter.field.equals(segment.fieldPath)) {
            boolean isContains = filter.operator.equals(ConditionOperator.ARRAY_CONTAINS) ||
                    filter.operator.equals(ConditionOperator.ARRAY_CONTAINS_ANY);

            return Kinds.matches(segment.kind, 3) == isContains;
        }

        return false;
    }

    /**
     * Depth-first topological sort: sorted collects finished nodes in dependency order, path holds
     * the current path. Meeting a node already on the path means a cycle.
     */
    public final void visit(Object node, ArrayList sorted, HashSet path) {
        // A finished node returns at once, so a shared dependency is visited only once.
        if (sorted.contains(node)) {
            return;
        }
        if (path.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        path.add(node);

        // A node with no entry in the map has no dependencies.
        ArrayList neighbors = (ArrayList) ((LookupMap) this.secondary).getOrDefault(node, null);
        if (neighbors != null) {
            int neighborsLen = neighbors.size();
            for (int i = 0; i < neighborsLen; i++) {
                visit(neighbors.get(i), sorted, path);
            }
        }

        // Dependencies are appended before the node itself: with a→b and b→c, visiting a yields
        // [c, b, a]. With a→b and b→a, reaching a again while it is still on the path throws.
        path.remove(node);
        sorted.add(node);
    }

    /**
     * Relies on the FlutterJNI stored by the accessibility constructor.
     */
    public final void dispatchSemanticsAction(int nodeId, io.flutter.view.c_2 action) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(nodeId, action);
    }

    public final void dispatchSemanticsActionWithArgs(int nodeId, io.flutter.view.c_2 action, Serializable args) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(nodeId, action, args);
    }

    /**
     * The emptiness check runs without the lock as a fast path; the copy is made under the lock,
     * so later changes to the shared list do not reach the caller.
     */
    public final List copyOfList() {
        if (((ArrayList) this.primary).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (this.primary) {
            return new ArrayList((ArrayList) this.primary);
        }
    }

    /**
     * Scans only the non-inequality filters; an empty list gives false.
     */
    public final boolean matchesAny(IndexSegment segment) {
        for (FieldCondition filter : (List<FieldCondition>) this.registry) {
            if (matchesFilter(filter, segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first callback is stored; later calls return without effect. Shutdown runs outside
     * the lock, and only when the set was empty at the moment of storing.
     */
    public final void setCallbackIfAbsent(ShutdownStatus callback) {
        boolean isEmpty;
        synchronized (this.primary) {
            if (this.registry != null) {
                return;
            }
            this.registry = callback;
            isEmpty = ((HashSet) this.secondary).isEmpty();
        }

        if (isEmpty) {
            ((ChannelImpl) this.listener).delayedTransport.shutdown(callback);
        }
    }

    /**
     * Runs under the same lock as setCallbackIfAbsent.
     */
    public final void unregisterAll() {
        synchronized (this.primary) {
            android.support.v4.media.d_2.clear(this.registry);
        }
    }

    /**
     * Encodes obj with the codec in registry and sends it on the channel name; a null callback
     * sends with no reply adapter.
     */
    public final void sendMessage(Object obj, ReplyCallback callback) {
        ((Messenger) this.primary).send((String) this.secondary, ((Codec) this.registry).encode(obj), callback == null ? null : new ReplyAdapter(this, callback));
    }

    /**
     * A non-null listener is the task queue, and handlers are then set on it; a null handler
     * passes a null adapter in both branches.
     */
    public final void setMessageHandler(MessageHandler handler) {
        if (this.listener != null) {
            HandlerAdapter adapter = null;
            if (handler != null) {
                adapter = new HandlerAdapter(this, handler);
            }

            ((Messenger) this.primary).setHandlerOnQueue((String) this.secondary, adapter, (TaskQueue) this.listener);
        } else {
            HandlerAdapter adapter = null;
            if (handler != null) {
                adapter = new HandlerAdapter(this, handler);
            }
            ((Messenger) this.primary).setHandler((String) this.secondary, adapter);
        }
    }

    /**
     * Leaves all four fields null.
     */
    public EngineBridge(Kinds kinds) {
    }
}
