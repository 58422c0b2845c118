// Stand-in server endpoints: the video courses (lectures with their sub-section, PDFs and validity) and the
// course files the app fetches: lecture PDFs as a small real PDF, lecture videos as a small MP4 it makes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.StubServer.Json;
import server.StubServer.Res;

final class CourseEndpoints {

    /** The one video course of the seed. */
    static final int VIDEO_COURSE_ID = 50;

    private CourseEndpoints() {
    }

    static void register(StubServer s) {
        // {"video_course_details": [id, name, x, thumb (relative), x, x, lectures, validityIsDate, validity],
        //  "video_sub_sections": [[key, title], ...]}; each lecture: [id, title, seconds, video url, free,
        //  [[pdf name, pdf url], ...] or null, sub-section key]
        s.route("api/v1/video_course/{id}", r -> {
            if (r.intParam("id", -1) != VIDEO_COURSE_ID) return Res.fail("Video course not found");
            return Res.ok(videoCourse(s));
        });
        s.route("media/pdf/{name}", r -> Res.bytes(pdf(r.param("name")), "application/pdf"));
        s.route("media/video/{name}", r -> r.param("name").endsWith(".mp4")
                ? Res.bytes(video(r.param("name")), "video/mp4") : Res.fail("File not found"));
    }

    static JsonObject videoCourse(StubServer s) {
        String video = s.baseUrl() + "media/video/";
        JsonArray lectures = new JsonArray();
        lectures.add(Json.arr(501, "Number System", 754, video + "501.mp4", true,
                Json.arr(Json.arr("Number System Notes", "media/pdf/501-notes.pdf")), 1));
        lectures.add(Json.arr(502, "Percentages", 1230, video + "502.mp4", false, null, 1));
        lectures.add(Json.arr(503, "Time and Work", 905, video + "503.mp4", false,
                Json.arr(Json.arr("Time and Work Notes", "media/pdf/503-notes.pdf"),
                        Json.arr("Time and Work Practice Sheet", "media/pdf/503-practice.pdf")), 2));
        JsonObject course = new JsonObject();
        course.add("video_course_details", Json.arr(VIDEO_COURSE_ID, "Quantitative Aptitude Video Course", 0,
                "media/video/50.png", 0, 0, lectures, true, "2027-06-30 23:59:59"));
        course.add("video_sub_sections", Json.arr(Json.arr(1, "Arithmetic"), Json.arr(2, "Work and Time")));
        return course;
    }

    /** A small MP4 file: an "ftyp" box, then a "free" box that holds the file name. */
    static byte[] video(String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(32 + text.length);
        out.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isomiso2".getBytes(StandardCharsets.US_ASCII));
        out.putInt(8 + text.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(text);
        return out.array();
    }

    /** A one-page PDF whose page shows the given title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 40 740 Td (" + text + ") Tj ET";
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.writeBytes(out.toString().getBytes(StandardCharsets.ISO_8859_1));
        return bytes.toByteArray();
    }
}
