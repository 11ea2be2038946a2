package com.meltatra.ias.admin.server.gui.jato;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/**
 * Receives the archive posted by Upload.jsp (part "File", archive type in the field
 * "Upload.FileTypeHidden"). For a logged-in session and a chosen file it keeps the file under
 * its own name in a temporary folder and shows the deploy page of that type, which reads the
 * path from the request attribute "filePath", judges the file in its deploy call and deletes it.
 * Otherwise nothing is kept and the upload page is shown again; the module servlet's checks
 * decide about the page in both cases. Its multipart support is set in web.xml.
 */
public class UploadServlet extends HttpServlet {

    private static final String[] TYPES = {"ear", "war", "jar", "rar"};
    private static final String[] PAGES = {"DeployEARApplication", "DeployWebApplication",
        "DeployEJBModule", "DeployConnector"};

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String type = request.getParameter("Upload.FileTypeHidden");
        Part part = request.getPart("File");
        // Only the last name of the submitted path is kept. Backslashes become slashes first, so
        // "C:\dir\a.war" also gives "a.war". A missing part or name gives "".
        String fileName = part == null || part.getSubmittedFileName() == null ? ""
            : new File(part.getSubmittedFileName().replace('\\', '/')).getName();
        // -1 for a missing or unknown type, which keeps the upload page. TYPES and PAGES are
        // parallel.
        int kind = Arrays.asList(TYPES).indexOf(type);
        String page = "Upload";
        if (kind >= 0 && fileName.length() > 0
                && request.getSession().getAttribute("iASAdminUserName") != null) {
            // A new folder named upload... for each upload. Files of the same name never meet, and
            // uploaded() can tell the folder by its name.
            File dir = Files.createTempDirectory(
                ((File) getServletContext().getAttribute(ServletContext.TEMPDIR)).toPath(), "upload").toFile();
            File file = new File(dir, fileName);
            try (InputStream in = part.getInputStream()) {
                Files.copy(in, file.toPath());
            }
            request.setAttribute("filePath", file.getPath());
            page = PAGES[kind];
        }
        // Forwarded rather than redirected, so the request attribute filePath reaches the deploy
        // page.
        getServletContext().getRequestDispatcher("/module1/" + page).forward(request, response);
    }

    /**
     * Returns the path a deploy page posts back when it names a file kept here (one in an upload
     * folder of the web app's temporary folder); any other path is refused, so that a deploy
     * page deploys and deletes uploads only.
     */
    static String uploaded(ServletContext context, String path) {
        Path dir = ((File) context.getAttribute(ServletContext.TEMPDIR)).toPath().toAbsolutePath().normalize();
        Path file = Paths.get(path == null ? "" : path).toAbsolutePath().normalize();
        // Only TEMPDIR/upload.../file passes: exactly two names below the folder, the first
        // starting with "upload". With TEMPDIR /tmp/ctx, /tmp/ctx/upload7/a.war passes and
        // /tmp/ctx/upload7/x/a.war fails. Both paths are normalized first, so ".." cannot lead out
        // of the folder.
        if (!file.startsWith(dir) || file.getNameCount() != dir.getNameCount() + 2
                || !file.getName(dir.getNameCount()).toString().startsWith("upload")) {
            throw new IllegalArgumentException("Not an uploaded file: " + path);
        }
        // The path is returned as it was given, not normalized.
        return path;
    }
}
