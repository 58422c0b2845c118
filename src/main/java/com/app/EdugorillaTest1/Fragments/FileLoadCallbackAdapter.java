/*
 * This adapter loads a binary weight file, builds a model from it, and then prepares a rule file
 * for each entry of a captured list. It also acts as a payment-sheet result callback and an ebook
 * refresh listener over the same target. b parses the file into a map of named float tensors. It
 * then renames keys through m8.b_2.n and constructs m8.b_2 from the renamed map. Only if that
 * succeeds does it walk the list held in the target. A failure at any stage yields null and stops
 * the chain before the list is touched. The target's type depends on which interface the instance
 * is registered as.
 */
package com.app.EdugorillaTest1.Fragments;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.Adapter.RuleFileCallback;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.stripe.android.link.LinkActivityResult;
import com.stripe.android.paymentsheet.DefaultPaymentSheetLauncher;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

import l8.h_2;

import m8.c_2;

import org.json.JSONArray;
import org.json.JSONObject;

/** Routes each callback to the handler selected by {@code kind}. */
public final class FileLoadCallbackAdapter implements SwipeRefreshLayout.OnRefreshListener, h_2.a_2, ActivityResultCallback {
    /**
     * Read only by onActivityResult: 2 selects the payment sheet launcher, and any other value
     * selects the payment sheet view model.
     */
    public final int kind;
    public final Object target;

    public FileLoadCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads the model weights from the file, builds the model and then loads or
     * downloads the rule file of every handler in the captured list.
     */
    @Override
    public void b(File file) {
        // For b the target must be a List of c_2.b_2 entries. It is only walked once a model has
        // been built.
        List slaves = (List) target;
        // When m8.e_2 is flagged as crashing, the file is never opened and weights ends up null.
        boolean isCrashing = CrashShieldHandler.isObjectCrashing(m8.e_2.class);
        int dimIndex = 0;
        HashMap weights;
        parseWeights: {
            if (!isCrashing) {
                try {
                    InputStream inputStream = new FileInputStream(file);
                    // The buffer is sized from available(). readFully either fills it completely
                    // or throws, and the catch below absorbs that.
                    int fileSize = inputStream.available();
                    DataInputStream dataStream = new DataInputStream(inputStream);
                    byte[] bytes = new byte[fileSize];
                    dataStream.readFully(bytes);
                    dataStream.close();
                    // Layout: 4-byte little-endian header length, JSON header of shapes, then float data
                    if (fileSize >= 4) {
                        ByteBuffer headerBuffer = ByteBuffer.wrap(bytes, 0, 4);
                        headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        int headerLength = headerBuffer.getInt();
                        // offset starts just past the header. For example, a header length of 20
                        // puts the first data block at byte 24.
                        int offset = headerLength + 4;
                        // A file shorter than its declared header leaves weights null rather than
                        // parsing a cut-off JSON string.
                        if (fileSize >= offset) {
                            String headerJson = new String(bytes, 4, headerLength, Charsets.UTF_8);
                            JSONObject header = new JSONObject(headerJson);
                            // An empty header object makes names() return null. The length call
                            // then throws, and the catch leaves weights null.
                            JSONArray names = header.names();
                            int keyCount = names.length();
                            String[] keys = new String[keyCount];
                            int lastKeyIndex = keyCount - 1;
                            if (lastKeyIndex >= 0) {
                                int nameIndex = 0;
                                while (true) {
                                    int nextNameIndex = nameIndex + 1;
                                    keys[nameIndex] = names.getString(nameIndex);
                                    if (nextNameIndex > lastKeyIndex) {
                                        break;
                                    }
                                    nameIndex = nextNameIndex;
                                }
                            }
                            // Sorting fixes the order in which float blocks are consumed. The data
                            // section must hold one block per key in ascending String order,
                            // whatever order the JSON lists them in.
                            ArraysKt.sort(keys);
                            weights = new HashMap<>();
                            int keyIndex = 0;
                            while (true) {
                                // Only running out of keys exits through parseWeights with the
                                // filled map. Every other way out of this block reaches weights =
                                // null below.
                                if (keyIndex >= keyCount) {
                                    break parseWeights;
                                }
                                String key = keys[keyIndex];
                                keyIndex++;
                                // A null key is skipped without consuming any bytes.
                                if (key == null) {
                                    continue;
                                }
                                JSONArray shapeArray = header.getJSONArray(key);
                                int dimCount = shapeArray.length();
                                int[] shape = new int[dimCount];
                                int lastDim = dimCount - 1;
                                // size is the element count, the product of all dimensions, and an
                                // empty shape counts as one scalar. For shape [2,3], size is 6 and
                                // byteCount is 24. From offset 24 the block covers bytes 24 to 47,
                                // and end is 48.
                                int size = 1;
                                if (lastDim >= 0) {
                                    while (true) {
                                        int nextDim = dimIndex + 1;
                                        shape[dimIndex] = shapeArray.getInt(dimIndex);
                                        size *= shape[dimIndex];
                                        if (nextDim > lastDim) {
                                            break;
                                        }
                                        dimIndex = nextDim;
                                    }
                                } else {
                                    size = 1;
                                }
                                int byteCount = size * 4;
                                int end = offset + byteCount;
                                // A block running past the end of the file abandons the whole map,
                                // not just this key, because breaking here leads to weights =
                                // null.
                                if (end > fileSize) {
                                    break;
                                }
                                ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                                dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                m8.a_2 tensor = new m8.a_2(shape);
                                // Copies size little-endian floats into the tensor's c array,
                                // starting at index 0.
                                dataBuffer.asFloatBuffer().get(tensor.c, 0, size);
                                weights.put(key, tensor);
                                // dimIndex is shared across keys, so it must be reset before the
                                // next shape is read.
                                dimIndex = 0;
                                offset = end;
                            }
                        }
                    }
                } catch (Exception e) {} catch (Throwable e) {
                    // Throwables that are not Exceptions arrive here and are reported against
                    // m8.e_2, while Exceptions are dropped by the empty catch above. Both paths
                    // end with weights null.
                    CrashShieldHandler.handleThrowable(e, m8.e_2.class);
                }
            }
            // Reached on every path except a complete parse: the crash flag, a short file, a
            // truncated block, or any caught failure.
            weights = null;
        }
        HashMap mappedWeights;
        applyMapping: {
            unmappedKey: {
                if (weights != null) {
                    mappedWeights = new HashMap<>();
                    Map<String, String> mapping;
                    if (!CrashShieldHandler.isObjectCrashing(m8.b_2.class)) {
                        try {
                            // The static map m8.b_2.n supplies replacement names. A crash flag or
                            // a throw leaves the mapping null.
                            mapping = m8.b_2.n;
                        } catch (Throwable e) {
                            CrashShieldHandler.handleThrowable(e, m8.b_2.class);
                            mapping = null;
                        }
                    } else {
                        mapping = null;
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) weights.entrySet()) {
                        String key = (String) entry.getKey();
                        // A key found in the mapping takes the mapped name, and keys not in it
                        // pass through unchanged. A mapped value of null aborts the whole step,
                        // leaving mappedWeights null. If two keys end up with the same name, the
                        // later put in HashMap iteration order wins.
                        if (mapping.containsKey(entry.getKey())) {
                            key = mapping.get(entry.getKey());
                            if (key == null) {
                                break unmappedKey;
                            }
                        }
                        mappedWeights.put(key, entry.getValue());
                    }
                    break applyMapping;
                }
            }
            mappedWeights = null;
        }
        m8.b_2 model;
        // A model is only built from a complete, fully renamed weight set. Construction exceptions
        // are swallowed and leave model null, and then no rule file is handled.
        if (mappedWeights == null) {
            model = null;
        } else {
            model = null;
            try {
                model = new m8.b_2(mappedWeights, null);
            } catch (Exception e) {}
        }
        if (model != null) {
            // Each entry gets its own RuleFileCallback, and all of them share the one model.
            for (c_2.b_2 slave : (List<c_2.b_2>) slaves) {
                // The file name is assembled from slave.a, an underscore, slave.d and "_rule", all
                // passed through q_2.e.
                String ruleFileName = androidx.compose.ui.platform.q_2.e(new StringBuilder().append(slave.a).append('_'), slave.d,
                        "_rule");
                String ruleUri = slave.c;
                RuleFileCallback callback = new RuleFileCallback(slave, model);
                File ruleFile = new File(m8.e_2.t(), ruleFileName);
                // h_2 runs, with the URI, destination and callback, only when a URI exists and
                // there is no local copy. Otherwise the callback runs at once with the local file,
                // which may not exist when the URI is null.
                if (ruleUri != null && !ruleFile.exists()) {
                    new h_2(ruleUri, ruleFile, callback).execute(new String[0]);
                    continue;
                }
                callback.b(ruleFile);
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 2:
                DefaultPaymentSheetLauncher.b((PaymentSheetResultCallback) target, (PaymentSheetResult) result);
                return;
            default:
                PaymentSheetViewModel.c((PaymentSheetViewModel) target, (LinkActivityResult) result);
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Ignores kind. The target must be an EbookFragment.
        EbookFragment.onEbookRefresh((EbookFragment) target);
    }
}
