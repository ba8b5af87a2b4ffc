package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the platform's MediaStore provider (authority "media"), which Robolectric does not
 * serve. It keeps one in-memory row per image file under external storage: files found there are
 * added at each query/delete as the media scanner would, inserts add rows (a file under Pictures/
 * is given when no _data is set), deletes remove the row and its file. Selections are "col=?"
 * clauses joined by AND; sort orders are "col [ASC|DESC]" lists. Images and Files URIs share the
 * table; a trailing number selects one row by _id.
 */
public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "bucket_id",
            "bucket_display_name", "date_added", "mime_type"};
    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    public MediaProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        List<ContentValues> found = select(uri, selection, args);
        if (sortOrder != null) {
            sort(found, sortOrder);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        if (path == null) {
            String name = values.getAsString("_display_name");
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    (name == null ? "image" + nextId : name) + ".jpg").getAbsolutePath();
        }
        rows.removeAll(select(null, "_data=?", new String[]{path}));
        ContentValues row = newRow(new File(path), values.containsKey("date_added")
                ? values.getAsLong("date_added") : System.currentTimeMillis() / 1000);
        row.putAll(values);
        row.put("_data", path);
        // The returned Uri always points into the Images table, even for an insert made through a
        // Files Uri. MediaStore instead answers with a Uri in the table that was inserted into.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getAsLong("_id"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = select(uri, selection, args);
        for (ContentValues row : found) {
            rows.remove(row);
            new File(row.getAsString("_data")).delete();
        }
        return found.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = select(uri, selection, args);
        for (ContentValues row : found) {
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> found = select(uri, null, null);
        if (found.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(found.get(0).getAsString("_data"));
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    private ContentValues newRow(File file, long dateAdded) {
        ContentValues row = new ContentValues();
        File parent = file.getParentFile();
        row.put("_id", nextId++);
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.getName());
        row.put("date_added", dateAdded);
        row.put("mime_type", file.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg");
        rows.add(row);
        return row;
    }

    /** Adds a row for each image file under external storage that has none yet. */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)")
                    && select(null, "_data=?", new String[]{file.getAbsolutePath()}).isEmpty()) {
                newRow(file, file.lastModified() / 1000);
            }
        }
    }

    private List<ContentValues> select(Uri uri, String selection, String[] args) {
        if (uri != null) {
            scan(Environment.getExternalStorageDirectory());
        }
        String id = uri == null ? null : uri.getLastPathSegment();
        String[] clauses = selection == null ? new String[0] : selection.split("(?i)\\s+AND\\s+");
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            boolean match = id == null || !id.matches("\\d+") || id.equals(row.getAsString("_id"));
            for (int i = 0; i < clauses.length && match; i++) {
                String[] parts = clauses[i].split("=");
                // Any selection other than col=? clauses joined by AND throws here. MediaStore
                // passes the selection on to SQLite, so it accepts any WHERE clause.
                if (parts.length != 2 || !parts[1].trim().equals("?")) {
                    throw new IllegalArgumentException("Unsupported selection: " + selection);
                }
                match = args[i].equals(row.getAsString(parts[0].trim()));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    private static void sort(List<ContentValues> found, String sortOrder) {
        String[] keys = sortOrder.split(",");
        Collections.sort(found, (a, b) -> {
            for (String key : keys) {
                String[] parts = key.trim().split("\\s+");
                Object x = a.get(parts[0]);
                Object y = b.get(parts[0]);
                int c = x == null || y == null ? (x == null ? (y == null ? 0 : -1) : 1)
                        : x instanceof Number && y instanceof Number
                        ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                        : x.toString().compareTo(y.toString());
                if (c != 0) {
                    return parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? -c : c;
                }
            }
            return 0;
        });
    }
}
