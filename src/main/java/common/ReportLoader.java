/*
 * Fills compiled JasperReports templates read from the class path under report/ and delivers each
 * result in one of several ways: to the JasperViewPanel viewer, as a PDF or XLSX file in the
 * system temp directory opened by the start command, as a File handed back to the caller, as a
 * direct print, or as plain text sent to the default print service. Database-backed fills run on
 * the JDBC connection unwrapped from the caller's EntityManager, inside a transaction begun and
 * rolled back here only when none was already active. Table-model and bean-list fills need no
 * database. Most public show and print methods only build a parameter map for one named template
 * and pass it to one of the private or core routines. Several routines switch to a "<name>Full"
 * template once the first fill exceeds a page limit. For the consolidated delivery reports, the
 * viewer and default-print paths also return how many pages each customer code takes.
 */
package common;

import control.JasperViewPanel;

import entity.Site;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;

/**
 * Every method is static and nothing is stored between calls. Each call loads, fills and delivers
 * its own report, so calls share only the temp directory and whatever EntityManager the caller
 * passes in.
 */
public class ReportLoader {

    public static void loadAsExcel(String counterReport, HashMap hashMap, EntityManager entityManager) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public ReportLoader() {
    }

    /**
     * Fill without a database. Each row of the Swing table model becomes one detail record, and
     * report fields are matched to the model's column names. The empty map passes no parameters,
     * so the template's parameters keep their defaults. The print is named after the report before
     * the viewer gets it.
     */
    public static void loadReport(String reportName, TableModel tableModel) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(tableModel));
        jp.setName(reportName);
        JasperViewPanel.viewReport(jp);
    }

    /**
     * Bean-list variant: each list element is one record, and report fields are read through the
     * elements' JavaBean getters. An empty list gives a fill with no detail records. No
     * SUBREPORT_DIR entry is added here.
     */
    public static void loadReport(String reportName, List list) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRBeanCollectionDataSource(list));
        jp.setName(reportName);
        JasperViewPanel.viewReport(jp);
    }

    /**
     * Same as the table-model overload above, but the caller's map is passed to the fill exactly
     * as given. No SUBREPORT_DIR or pagination entry is added, so whatever subreport path the
     * template uses must come from the caller's map.
     */
    public static void loadReport(String reportName, TableModel tableModel, HashMap map) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(tableModel));
        jp.setName(reportName);
        JasperViewPanel.viewReport(jp);
    }

    /**
     * Public database entry used by most show methods. A page limit of 0 fails the numberOfPages >
     * 0 test in the private overload, so the base template is always the one shown. The result is
     * non-null only for the four consolidated report names listed there. It is null for every
     * other report, even after a successful fill.
     */
    public static HashMap<String, Integer> loadReport(String reportFile, HashMap parameter, EntityManager entityManager) throws JRException {
        
       return loadReport(reportFile, parameter, entityManager, 0);

    }

    /**
     *
     * @param reportFile - name of the report file (to be called in
     * ClassLoader)
     * @param parameter - map that contains parameters to be used in the report
     * @param entityManager - Database usage
     * @param numberOfPages - page count above which the "Full" variant of the
     * report is loaded instead (0 or less disables this).
     * @return page counts per customer code for consolidated reports,
     * otherwise null
     * @throws JRException
     */
    private static HashMap<String, Integer> loadReport(String reportFile, HashMap parameter, EntityManager entityManager, int numberOfPages) throws JRException {
        // The caller's map is changed in place. This key, and IS_IGNORE_PAGINATION below, are
        // still in it after the method returns. A caller that reuses one map for several reports
        // carries both entries from one call into the next.
        parameter.put("SUBREPORT_DIR", "report/");
        // A transaction is begun only when the caller has none active, and closeTrans
        // records that. Only a transaction opened here is rolled back at the end, so a caller's
        // active transaction is left as it was. The fill runs over the JDBC connection unwrapped
        // from this entity manager.
        boolean closeTrans = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeTrans = true;
        }

        JasperPrint jasperPrint;
        try {
            // The compiled template is read from the system class path at report/<name>.jasper.
            // For example, Inventory maps to report/Inventory.jasper and DailyDelivery-style names
            // with spaces keep the space in the path.
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportFile + ".jasper"));
            // Set on this loaded report object only, so that spreadsheet exports of the resulting
            // print, such as one started from the viewer, detect numeric cells. The Full template
            // loaded further down does not get this property.
            jasperReport.getPropertiesMap().setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
            // The template's own pagination flag is passed back in as the built-in fill parameter.
            // The same map is reused for the Full refill below, so that refill runs with the base
            // template's flag rather than its own.
            parameter.put("IS_IGNORE_PAGINATION", jasperReport.isIgnorePagination());

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameter,
                    entityManager.unwrap(Connection.class));
            // Page-limit fallback. With limit 1, as showConsignmentReceipt passes, a three-page
            // fill is discarded and the report is filled again from <name>Full.jasper with the
            // same parameters and connection, while a one-page fill is kept. With limit 2, a
            // two-page fill stays and a three-page fill switches. A limit of 0 or less skips the
            // check entirely.
            if (numberOfPages > 0) {
                if (jasperPrint.getPages().size() > numberOfPages) {
                    jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportFile + "Full.jasper"));
                    jasperPrint = JasperFillManager.fillReport(jasperReport, parameter,
                            entityManager.unwrap(Connection.class));
                }
            }

            // Naming happens after the possible refill, so the viewer and the page scan below both
            // work on the print that is actually kept, which is the Full pages when the switch
            // happened.
            jasperPrint.setName(reportFile);
            JasperViewPanel.viewReport(jasperPrint);
        } finally {
            // The transaction opened above ends in rollback, so nothing done on it is committed by
            // this method. This happens after viewReport has returned, or when the fill fails.
            if (closeTrans) {
                entityManager.getTransaction().rollback();
            }
        }
        
        // Only these four names get per-customer page counts. ConsolidatedDRAmountOnly and every
        // other report name fall to the null branch at the end, even though their fill succeeded.
        List<String> consolidatedReportList = Arrays.asList("ConsolidatedDR",
                "ConsolidatedDRWithoutPrice",
                "ConsolidatedDRPerClass",
                "ConsolidatedDRPerClassWithoutPrice");

        // The scan runs after the finally block, on the print already passed to the viewer. It
        // reads only the in-memory pages, so the ended transaction has no effect on it.
        if (consolidatedReportList.contains(reportFile)) {

            // Map to store page counts for each customer code
            HashMap<String, Integer> customerPages = new LinkedHashMap<>();

            // Variable to keep track of the current customer code and its starting page
            String currentCustomer = null;
            // startPage is a zero-based page index. It means nothing until currentCustomer has
            // been set by the first marker.
            int startPage = 0;

            // Get the list of pages from the JasperPrint object
            List<JRPrintPage> reportPages = jasperPrint.getPages();

            // Iterate through each page
            for (int i = 0; i < reportPages.size(); i++) {
                // i is the zero-based position of the page in the filled print. Every count below
                // is a difference of these indexes.
                JRPrintPage page = reportPages.get(i);

                // Check all elements in the page for customer code string
                List<JRPrintElement> elements = page.getElements();
                for (JRPrintElement element : elements) {
                    // Only text elements can carry the marker, so images, lines and other element
                    // kinds are skipped. Text nested inside a print frame is not searched, because
                    // only the page's top-level element list is walked.
                    if (!(element instanceof JRPrintText)) {
                        continue;
                    }

                    // getFullText gives the element's whole text value, not only the part that fit
                    // in its box. A marker clipped on the page is still read in full.
                    String text = ((JRPrintText) element).getFullText();
                    // Text such as CUSTOMER_CODEC001 marks page i as the first page of customer
                    // C001. A null text or any text not starting with the marker is ignored.
                    if (text != null && text.startsWith("CUSTOMER_CODE")) {
                        // If current customer is not null, store the page count for the previous customer
                        if (currentCustomer != null) {
                            // The previous customer's span ends just before this page. For
                            // example, markers for A on page 0 and B on page 3 give A = 3 - 0 = 3
                            // pages. If the same code appears again later, put replaces its
                            // earlier count, and the LinkedHashMap keeps the key at its first
                            // position.
                            customerPages.put(currentCustomer, i - startPage);
                        }

                        // Start tracking the new customer
                        currentCustomer = text.replace("CUSTOMER_CODE", "");
                        // replace removes every occurrence of the marker string, not only the
                        // leading one, and leaves any spaces in place. The key is therefore the
                        // rest of the printed text, such as C001 from CUSTOMER_CODEC001.
                        startPage = i; // Page number where this customer starts
                        // Only the first marker found on a page counts. A second customer starting
                        // on the same page is not recorded. Pages without a marker add to the
                        // current customer's count, and pages before the first marker belong to no
                        // customer.
                        break;
                    }
                }
            }

            // After the loop, account for the last customer
            if (currentCustomer != null) {
                // The last customer runs to the end of the report. With 5 pages and B starting at
                // page 3, B gets 5 - 3 = 2. A consolidated report with no markers at all returns
                // an empty map, not null.
                customerPages.put(currentCustomer, (reportPages.size() - startPage));
            }

            for (Map.Entry<String, Integer> entry : customerPages.entrySet()) {
                String customerCode = entry.getKey();
                Integer pageCount = entry.getValue();
                // The counts are also written to standard output as one code:count line per
                // customer, in the order the customers' first pages appear.
                System.out.println(customerCode + ":" + pageCount);
            }

            // The LinkedHashMap keeps customers in page order. Callers receive it typed as
            // HashMap, but iterating it still follows that order.
            return customerPages;

        } else {
            return null;
        }
    }
    
    /**
     * Same work as the table-model overload with the map; only the parameter order in the
     * signature differs. Neither overload adds SUBREPORT_DIR.
     */
    public static void loadReport(String reportName, HashMap map, TableModel tableModel) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jasperReport,map, new JRTableModelDataSource(tableModel));
        jp.setName(reportName);
        JasperViewPanel.viewReport(jp);
    }

    /**
     * Public PDF path with limit -1. The private method leaves -1 unchanged, so it never passes
     * the numberOfPages > 0 test and the Full template is never tried for these callers.
     */
    public static void loadReportAsPDF(String reportName, HashMap map, EntityManager em) throws JRException {
        loadReportAsPDF(reportName, map, em, -1);
    }

    /**
     * This method does not print report, it opens it as PDF
     *
     * @param reportName
     * @param map
     * @param em
     * @param numberOfPages
     * @throws JRException
     */
    private static void loadReportAsPDF(String reportName, HashMap map, EntityManager em, int numberOfPages) throws JRException {
        // As in loadReport, the caller's map keeps this entry after the call. Unlike loadReport,
        // no IS_IGNORE_PAGINATION entry is added on this path.
        map.put("SUBREPORT_DIR", "report/");

        // The PDF goes to the JVM temp directory as <name>.pdf with no unique part. Every call for
        // the same report, such as ReceivingReport, writes the same ReceivingReport.pdf path.
        String temp = System.getProperty("java.io.tmpdir");
        boolean closeTrans = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeTrans = true;
        }
        // A limit of 0 is raised to 1 here. On this path, 0 therefore means "switch to Full once
        // the fill has more than one page", unlike loadReport, where 0 disables the switch.
        // Negative limits pass through unchanged and disable it.
        if (numberOfPages == 0) {
            numberOfPages++;
        }

        try {
            JasperReport JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint JP = JasperFillManager.fillReport(JR, map, em.unwrap(Connection.class));

            if (numberOfPages > 0) {
                if (JP.getPages().size() > numberOfPages) {
                    JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full.jasper"));
                    JP = JasperFillManager.fillReport(JR, map, em.unwrap(Connection.class));
                }
            }

            // The export runs inside the try, so a failed export still reaches the rollback in
            // finally. The viewer is launched only after the file has been fully written.
            JasperExportManager.exportReportToPdfFile(JP, temp + "/" + reportName + ".pdf");

            try {
                // This runs the Windows command shell's start command, which opens the file with its
                // associated application. The path is an argument of its own after an empty window
                // title, so a space in it stays. Java does not wait for that application. The viewer
                // is launched before the rollback below.
                ProcessBuilder p = new ProcessBuilder(
                        "cmd",
                        "/c", "start", "\"\"", temp + "/" + reportName + ".pdf"
                );
                p.start();
            } catch (IOException ex) {
                // If the start command cannot be launched, the failure is logged and the method
                // returns normally. The PDF stays in the temp directory.
                Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            if (closeTrans) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Fills and exports like loadReportAsPDF but opens nothing and has no page limit. A failed
     * fill or export propagates after the rollback, so a normal return always carries the File for
     * the exported path.
     */
    public static File getPDF(String reportName, HashMap map, EntityManager em) throws JRException {

        File f = null;

        map.put("SUBREPORT_DIR", "report/");

        String temp = System.getProperty("java.io.tmpdir");
        boolean closeTrans = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeTrans = true;
        }
        try {
            JasperReport JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint JP = JasperFillManager.fillReport(JR, map, em.unwrap(Connection.class));

            // Same fixed <name>.pdf path as loadReportAsPDF, so the two methods write the same
            // file for the same report name.
            JasperExportManager.exportReportToPdfFile(JP, temp + "/" + reportName + ".pdf");

            // new File only names the path written just above. It reads nothing and does not check
            // that the file exists.
            f = new File(temp + "/" + reportName + ".pdf");
        } finally {
            if (closeTrans) {
                em.getTransaction().rollback();
            }
        }

        return f;
    }

    /**
     * Limit -1 again, so the Excel exports used by the sales and list reports never switch to a
     * Full template.
     */
    public static void loadReportAsExcel(String reportName, HashMap map, EntityManager em) throws JRException {
        loadReportAsExcel(reportName, map, em, -1);
    }

    private static void loadReportAsExcel(String reportName, HashMap map, EntityManager em, int numberOfPages) throws JRException {
        map.put("SUBREPORT_DIR", "report/");

        String temp = System.getProperty("java.io.tmpdir");
        // A random UUID is appended to the file name, as in ItemListReport followed by the UUID
        // and .xlsx. Each export therefore gets its own file, and a workbook still open from an
        // earlier run is not written over.
        String token = UUID.randomUUID().toString();
        boolean closeTrans = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeTrans = true;
        }
        // As in the PDF path, 0 becomes 1, while the -1 passed by the public overload is left
        // alone.
        if (numberOfPages == 0) {
            numberOfPages++;
        }

        try {
            JasperReport JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint JP = JasperFillManager.fillReport(JR, map, em.unwrap(Connection.class));
            if (numberOfPages > 0) {
                if (JP.getPages().size() > numberOfPages) {
                    JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full.jasper"));
                    JP = JasperFillManager.fillReport(JR, map, em.unwrap(Connection.class));
                }
            }

            // The XLSX exporter reads the filled print and writes straight to the temp path given
            // to the output wrapper.
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setExporterInput(new SimpleExporterInput(JP));
            exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(temp + "/" + reportName + token + ".xlsx"));
            SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
            // All pages go on one sheet. Cell types are detected so numbers stay numeric, graphics
            // are left out, and grid lines and cell borders are kept. The table-model overload
            // below repeats the same settings, so a change here has to be made there too.
            configuration.setOnePagePerSheet(false);
            configuration.setDetectCellType(true);
            configuration.setCollapseRowSpan(false);
            configuration.setIgnoreGraphics(true);
            configuration.setShowGridLines(true);
            configuration.setWhitePageBackground(false);
            configuration.setIgnoreCellBorder(false);
            exporter.setConfiguration(configuration);
            // exportReport writes the whole workbook before the launch below, so the application
            // is started on a finished file.
            exporter.exportReport();

            try {
                // Same start-command launch as the PDF path. The rollback in finally runs after
                // the launch call returns, not after the workbook is closed.
                ProcessBuilder p = new ProcessBuilder(
                        "cmd",
                        "/c", "start", "\"\"", temp + "/" + reportName + token + ".xlsx"
                );
                p.start();
            } catch (IOException ex) {
                Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            if (closeTrans) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Table-model Excel export with limit -1, so the Full template is not tried here either.
     */
    public static void loadReportAsExcel(String reportName, HashMap map, TableModel tableModel) throws JRException {
        loadReportAsExcel(reportName, map, tableModel, -1);
    }

    private static void loadReportAsExcel(String reportName, HashMap map, TableModel tableModel, int numberOfPages) throws JRException {
        map.put("SUBREPORT_DIR", "report/");

        String temp = System.getProperty("java.io.tmpdir");
        String token = UUID.randomUUID().toString();
        boolean closeTrans = false;
        if (numberOfPages == 0) {
            numberOfPages++;
        }

        JasperReport JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        // The refill below builds a new JRTableModelDataSource. A new source starts again from the
        // model's first row, while the one used here has already been read through by the first
        // fill.
        JasperPrint JP = JasperFillManager.fillReport(JR, map, new JRTableModelDataSource(tableModel));
        if (numberOfPages > 0) {
            if (JP.getPages().size() > numberOfPages) {
                JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full.jasper"));
                JP = JasperFillManager.fillReport(JR, map, new JRTableModelDataSource(tableModel));
            }
        }

        // Output naming and settings match the database Excel path. No transaction is involved,
        // because this path never touches the EntityManager.
        JRXlsxExporter exporter = new JRXlsxExporter();
        exporter.setExporterInput(new SimpleExporterInput(JP));
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(temp + "/" + reportName + token + ".xlsx"));
        SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
        configuration.setOnePagePerSheet(false);
        configuration.setDetectCellType(true);
        configuration.setCollapseRowSpan(false);
        configuration.setIgnoreGraphics(true);
        configuration.setShowGridLines(true);
        configuration.setWhitePageBackground(false);
        configuration.setIgnoreCellBorder(false);
        exporter.setConfiguration(configuration);
        exporter.exportReport();

        try {
            ProcessBuilder p = new ProcessBuilder(
                    "cmd",
                    "/c", "start", "\"\"", temp + "/" + reportName + token + ".xlsx"
            );
            p.start();
        } catch (IOException ex) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Print counterpart of the private loadReport. It has the same SUBREPORT_DIR, pagination
     * property and Full fallback for a positive limit. The print then goes to the printer instead
     * of the viewer, and the same consolidated page counts are returned. Every caller in this
     * class passes 0, so the Full template is not tried here.
     */
    private static HashMap<String, Integer> printReportDefault(String reportName, HashMap map, EntityManager em, int numberOfPages) throws JRException {
        map.put("SUBREPORT_DIR", "report/");

        boolean closeTrans = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeTrans = true;
        }
        JasperPrint JP;
        try {
            JasperReport JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // As in loadReport, the property is set on the base report object only.
            JR.getPropertiesMap().setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
            map.put("IS_IGNORE_PAGINATION", JR.isIgnorePagination());
            JP = JasperFillManager.fillReport(JR, map, em.unwrap(Connection.class));

            if (numberOfPages > 0) {
                if (JP.getPages().size() > numberOfPages) {
                    JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full.jasper"));
                    JP = JasperFillManager.fillReport(JR, map, em.unwrap(Connection.class));
                }
            }
            JP.setName(reportName);
            // false suppresses the print dialog, so the job goes to the default printer without
            // the user choosing a printer or copies. A printing failure propagates after the
            // rollback in finally.
            JasperPrintManager.printReport(JP, false);
        } finally {
            if (closeTrans) {
                em.getTransaction().rollback();
            }
        }
        
        // Same list as in loadReport. ConsolidatedDRAmountOnly is not in it, so
        // prinConsolidatedDRAmountOnly receives null even after a successful print.
        List<String> consolidatedReportList = Arrays.asList("ConsolidatedDR",
                "ConsolidatedDRWithoutPrice",
                "ConsolidatedDRPerClass",
                "ConsolidatedDRPerClassWithoutPrice");

        if (consolidatedReportList.contains(reportName)) {

            // Map to store page counts for each customer code
            HashMap<String, Integer> customerPages = new LinkedHashMap<>();

            // Variable to keep track of the current customer code and its starting page
            String currentCustomer = null;
            int startPage = 0;

            // Get the list of pages from the JasperPrint object
            List<JRPrintPage> reportPages = JP.getPages();

            // Iterate through each page
            for (int i = 0; i < reportPages.size(); i++) {
                JRPrintPage page = reportPages.get(i);

                // Check all elements in the page for customer code string
                List<JRPrintElement> elements = page.getElements();
                for (JRPrintElement element : elements) {
                    if (!(element instanceof JRPrintText)) {
                        continue;
                    }

                    String text = ((JRPrintText) element).getFullText();
                    if (text != null && text.startsWith("CUSTOMER_CODE")) {
                        // If current customer is not null, store the page count for the previous customer
                        if (currentCustomer != null) {
                            customerPages.put(currentCustomer, i - startPage);
                        }

                        // Start tracking the new customer
                        currentCustomer = text.replace("CUSTOMER_CODE", "");
                        startPage = i; // Page number where this customer starts
                        break;
                    }
                }
            }

            // After the loop, account for the last customer
            if (currentCustomer != null) {
                // As in loadReport, the final customer's count runs to the last page. Pages before
                // the first marker are not counted for anyone.
                customerPages.put(currentCustomer, (reportPages.size() - startPage));
            }

            for (Map.Entry<String, Integer> entry : customerPages.entrySet()) {
                String customerCode = entry.getKey();
                Integer pageCount = entry.getValue();
                // Prints the same code:count lines to standard output as the viewer path.
                System.out.println(customerCode + ":" + pageCount);
            }

            return customerPages;

        } else {
            return null;
        }
    }

    /**
     *
     * @param reportName - report that will be printed.
     * @param map - parameter to be used.
     * @param em - entity manager. (db usage)
     */
    private static void printReportLX300(String reportName, HashMap map, EntityManager em) {
        // The method declares no exceptions. Every Exception from the transaction, fill, export or
        // printing is logged in the catch below.
        boolean closeTrans = false;
        try {
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
                closeTrans = true;
            }
            // Unlike the other database fills, no SUBREPORT_DIR is added to the map here, and
            // there is no page limit or Full fallback.
            JasperReport JR = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint JP = JasperFillManager.fillReport(JR, map, em.unwrap(Connection.class));
            // Each call gets a new, uniquely named temp file. sendToPrinter deletes it after
            // submitting the job.
            File printFile = File.createTempFile("temp", ".txt");
            // The text exporter lays each page out on a fixed character grid and writes plain text
            // lines to the temp file.
            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, JP);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, printFile);
            // Each character cell spans 5 by 12 report units. A 500-unit-wide page becomes 500 / 5
            // = 100 text columns, and a 600-unit-tall page becomes 600 / 12 = 50 lines.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5f);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 12f);
            exporter.exportReport();
            // On this success path the rollback comes only after the job has been submitted and
            // the temp file deleted.
            sendToPrinter(printFile);
            if (closeTrans) {
                em.getTransaction().rollback();
            }
        } catch (Exception exception) {
            // A failed fill, export or print, or no default printer, is logged, and the
            // transaction opened here is ended.
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, exception);
            // isActive is checked again because the exception may have arisen after the
            // transaction had already ended.
            if (closeTrans && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Sends the file's bytes to the system default print service with the AUTOSENSE flavor, which
     * lets the service detect the data format. lookupDefaultPrintService returns null when no
     * default printer exists, and createPrintJob then throws to the caller.
     */
    private static void sendToPrinter(File file) throws PrintException, IOException {
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = printService.createPrintJob();
        FileInputStream fis = new FileInputStream(file);
        Doc doc = new SimpleDoc(fis, flavor, null);
        // The stream is closed and the file deleted only after print returns. If print throws, the
        // stream stays open and the temp file remains.
        job.print(doc, pras);
        fis.close();
        file.delete();
    }

    /**
     * Each show method builds a fresh map for its report. The SUBREPORT_DIR and
     * IS_IGNORE_PAGINATION entries that loadReport adds therefore never carry over between calls.
     * This one logs any failure instead of throwing.
     */
    public static void showPurchaseOrder(String purchasingNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);
            loadReport("PurchaseOrder", map, entityManager);
        } catch (Exception exception) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, exception);
        }
    }

    public static void showNewPurchaseOrder(String purchasingNo, EntityManager entityManager) {
        HashMap map = null;
        try {
            map = new HashMap();
            map.put("purchasingNo", purchasingNo);
            loadReport("NewPurchaseOrder", map, entityManager);
        } catch (Exception exception) {

        }
    }

    public static void showSalesInvoice(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("SalesInvoice", map, entityManager);
        } catch (Exception exception) {
        }
    }

    /**
     * Limit 1: a receipt longer than one page is filled again from ConsignmentReceiptFull.jasper
     * before it is shown.
     */
    public static void showConsignmentReceipt(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("ConsignmentReceipt", map, entityManager, 1);
        } catch (Exception exception) {
        }
    }

    /**
     * Limit 2: a return form of three or more pages is filled again from ReturnFormFull.jasper,
     * while one or two pages keep the base template.
     */
    public static void showReturnForm(String returnNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);
            loadReport("ReturnForm", map, entityManager, 2);
        } catch (Exception exception) {
        }
    }

    /**
     * The logo is decoded from report/logo.png and passed as an image under Logo before any
     * transaction starts. A read error surfaces as IOException, and a missing resource makes
     * ImageIO.read throw IllegalArgumentException, since it rejects a null stream.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager entityManager) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("receiptNo", receiptNo);
        map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
        loadReport("OfficialReceipt", map, entityManager);
    }

    /**
     * Same logo handling as the official receipt, but every failure, including a missing image, is
     * caught inside the method.
     */
    public static void showAcknowledgementReceipt(String receiptNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("AcknowledgementReceipt", map, entityManager);
        } catch (Exception exception) {

        }
    }

    /**
     * The map starts empty, so the Inventory template runs with its parameter defaults plus the
     * two entries loadReport adds.
     */
    public static void showInventoryReport(EntityManager em) {
        try {
            HashMap map = new HashMap();
            loadReport("Inventory", map, em);
        } catch (Exception ex) {
        }
    }

    /**
     * The whole list is the value of one parameter, so a single fill receives every withdrawal
     * number at once.
     */
    public static void showDeliverySlip(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("DeliverySlip", map, entityManager);
        } catch (Exception exception) {
        }
    }

    /**
     * Sends the same DeliverySlip template to the text-printer path instead of the viewer. That
     * path already catches its own failures.
     */
    public static void showDeliverySlipLX300(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportLX300("DeliverySlip", map, entityManager);
        } catch (Exception exception) {
        }
    }

    /**
     * preparedBy is the string form of LoginInfo's current user. If getUser returns null, toString
     * throws and the catch ends the call before any fill starts.
     */
    public static void showStatementOfAccount(String customerCode, Date fromDate, Date toDate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("fromDate", fromDate);
            map.put("toDate", toDate);
            map.put("preparedBy", LoginInfo.getUser().toString());
            loadReport("StatementOfAccount", map, em);
        } catch (Exception exception) {

        }
    }

    public static void showChecklist(String receivingNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReport("Checklist", map, entityManager);
    }

    /**
     * Opens as a PDF with limit -1, so no Full template is tried.
     */
    public static void showReceivingReport(String receivingNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReportAsPDF("ReceivingReport", map, em);
    }

    public static void showTransfers(String transferNo, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("transferNo", transferNo);
        loadReport("Transfer", map, entityManager);
    }

    /**
     * Shares its name with the four-argument overload but passes only statementNo to the same
     * StatementOfAccount template.
     */
    public static void showStatementOfAccount(String statementNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("statementNo", statementNo);
        loadReport("StatementOfAccount", map, em);
    }

    public static void showAging(String siteCode, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingNumberOfDays", map, em);
    }

    public static void showAgingWithDetails(String siteCode, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingWithDetails", map, em);
    }

    /**
     * The list goes in under receivingID, so one label fill covers every receiving ID it holds.
     */
    public static void showLabel(List list, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingID", list);
        loadReport("Label", map, em);
    }

    /**
     * PDF output with a fixed temp name, so reopening the same request rewrites Request.pdf.
     */
    public static void showRequest(String requestNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("requestNo", requestNo);
        loadReportAsPDF("Request", map, em);
    }

    public static void showCanvassing(String canvassNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("canvassNo", canvassNo);
        // The template name Canvassing2 is used as written. Output goes through the PDF path.
        loadReportAsPDF("Canvassing2", map, em);
    }

    public static void showMemo(String memoNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("Memo", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showPayment(String paymentNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);
            loadReport("Payment", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showCounter(String counterNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("Counter", map, em);
        } catch (JRException ex) {
        }
    }

    /**
     * The logo is read before the fill. Any failure, including a missing image, is caught here.
     */
    public static void showPayslip(String payrollNo, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("payrollNo", payrollNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("Payslip", map, entityManager);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * A table-model report with no parameters. The diamond gives an empty typed map.
     */
    public static void showHold(TableModel model) throws JRException {
        loadReport("Hold", new HashMap<>(), model);
    }

    /**
     * The amount goes in both as a Double and as the words NumberToWordsConverter produces for it.
     * The conversion runs before the fill, so an exception from it stops the report.
     */
    public static void showCheck(String bankCode, String payTo, Date date, Double amount, EntityManager em) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("supplierName", payTo);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));
        loadReport("BDO", map, em);
    }

    public static void showCheckVoucher(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReport("CheckVouchers", map, entityManager);
    }

    public static void showVoucher(String counterNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("counterNo", counterNo);
        loadReport("Voucher", map, entityManager);
    }

    public static void showPaymentReceipt(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReport("PaymentReceipt", map, entityManager);
    }

    /**
     * start and end are autoboxed, so the template receives them as Integer values.
     */
    public static void showWinners(String raffleNo, int start, int end, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("raffleNo", raffleNo);
        map.put("start", start);
        map.put("end", end);
        loadReport("Winners", map, entityManager);
    }

    /**
     * These keys are capitalised StartDate and EndDate. Other reports here use startDate, and the
     * template reads the exact key.
     */
    public static void showDailySummary(Date startDate, Date endDate, EntityManager entityManager) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("DailySummary", map, entityManager);
        } catch (JRException ex) {
        }
    }

    public static void showMonthlySalesSummary(Date startDate, Date endDate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            ReportLoader.loadReport("SalesReport", map, em);
        } catch (JRException ex) {
            System.out.print(ex.getMessage());
        }
    }

    public static void showMonthlySalesReport(Date startDate, Date endDate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            ReportLoader.loadReport("SalesReportNew", map, em);
        } catch (JRException ex) {
            System.out.print(ex.getMessage());
        }
    }

    public static void showPurchasesSummary(Date startDate, Date endDate, String supplier, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            map.put("Supplier", supplier);
            ReportLoader.loadReport("PurchasesSummary", map, em);
        } catch (JRException ex) {
        }
    }

    /**
     * Prints CounterSub through the text-printer path. A failure is logged there and not thrown
     * here.
     */
    public static void printCounter(String counterNo, Site site, EntityManager em) {
        HashMap map = new HashMap<>();
        map.put("counterNo", counterNo);

        printReportLX300("CounterSub", map, em);
    }

    /**
     * Shows the same CounterSub template on screen through loadReport with no page limit.
     */
    public static void showCounter(String counterNo, Site site, EntityManager em) throws JRException {
        HashMap map = new HashMap<>();
        map.put("counterNo", counterNo);
        loadReport("CounterSub", map, em);
    }

    /**
     * printReportDefault with limit 0 prints the base template only. Any exception, including a
     * printer failure, is caught here.
     */
    public static void printForwarder(String forwardNo, EntityManager em) {
        try {
            HashMap map = new HashMap<>();
            map.put("forwardNo", forwardNo);
            printReportDefault("Forwarder", map, em, 0);
        } catch (Exception ex) {
        }
    }

    public static void showForwarder(String forwardNo, EntityManager em) throws JRException {
        HashMap map = new HashMap<>();
        map.put("forwardNo", forwardNo);
        ReportLoader.loadReport("Forwarder", map, em);

    }

    /**
     * The number's prefix picks the template. For example, DR-0001 shows DeliveryReceipt, IS-0001
     * shows ProductionIssuance, and any other value shows Quotation. The image goes in under
     * lowercase logo. A null withdrawalNo throws NullPointerException from startsWith, which this
     * catch does not handle.
     */
    public static void showDeliveryReceipt(String withdrawalNo, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            if (withdrawalNo.startsWith("DR")) {
                loadReport("DeliveryReceipt", map, em);
            } else if (withdrawalNo.startsWith("IS")) {
                loadReport("ProductionIssuance", map, em);

            } else {
                loadReport("Quotation", map, em);

            }
        } catch (JRException ex) {
        }
    }

    public static void showQuotation(String withdrawalNo, EntityManager em) throws IOException {
        System.out.println(withdrawalNo);
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("Quotation", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showExportSalesOrder(String salesOrderNo, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("salesOrderNo", salesOrderNo);
            loadReport("ExportSalesOrder", map, em);
        } catch (JRException ex) {
        }
    }

    /**
     * SUBREPORT_DIR is set here as well. loadReport puts the same value again, so the final map is
     * the same either way.
     */
    public static void showExportQuotation(String salesOrderNo, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("salesOrderNo", salesOrderNo);
            map.put("SUBREPORT_DIR", "report/");
            loadReport("ExportQuotation", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showSalesOrder(String salesOrderNo, EntityManager em) throws IOException {
        System.out.println(salesOrderNo);
        try {
            HashMap map = new HashMap();
            map.put("salesOrderNo", salesOrderNo);
            loadReport("SalesOrder", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showCommission(String commissionNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("commissionNo", commissionNo);
            // Limit 1: a commission longer than one page switches to CommissionFull.jasper.
            loadReport("Commission", map, em, 1);
        } catch (JRException ex) {
        }
    }

    public static void showReturnToSupplier(String returnNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);
            // Limit 2: ReturnToSupplierFull.jasper is used once the base fill exceeds two pages.
            loadReport("ReturnToSupplier", map, em, 2);
        } catch (Exception ex) {
        }
    }

    public static void showMemoReceiving(String memoNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("MemoReceiving", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showWarehouseSlip(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("WarehouseSlip", map, em);
        } catch (Exception ex) {
        }
    }

    /**
     * Each print method below pairs with the show method of the same template and sends it
     * straight to the default printer with limit 0.
     */
    public static void printWarehouseSlip(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportDefault("WarehouseSlip", map, em, 0);
        } catch (Exception ex) {
        }
    }

    public static void showWarehouseSlipWOPrice(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("WarehouseSlipWOPrice", map, em);
        } catch (Exception ex) {
        }
    }

    public static void printWarehouseSlipWOPrice(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportDefault("WarehouseSlipWOPrice", map, em, 0);
        } catch (Exception ex) {
        }
    }

    public static void showWarehouseSlipPriceOnly(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("WarehouseSlipPriceOnly", map, em);
        } catch (Exception ex) {
        }
    }

    public static void printWarehouseSlipPriceOnly(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportDefault("WarehouseSlipPriceOnly", map, em, 0);
        } catch (Exception ex) {
        }
    }

    public static void showPFGI(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("PFGI", map, em);
        } catch (Exception ex) {
        }
    }

    public static void printPFGI(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportDefault("PFGI", map, em, 0);
        } catch (Exception ex) {
        }
    }

    public static void showFITC(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("FITC", map, em);
        } catch (Exception ex) {
        }
    }

    public static void printFITC(String withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            printReportDefault("FITC", map, em, 0);
        } catch (Exception ex) {
        }
    }

    public static void showSOA(String counterNo, Site site, String site_code, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        // site_code must be non-null, because equals is called on it before any logo is loaded.
        // Only counterNo and the chosen logo go into the map.
        map.put("counterNo", counterNo);

        // The site code selects the logo image. If the image cannot be read or is missing, the error
        // is logged, no logo entry is added, and the SOA report is still filled.
        if (site_code.equals("FN")) {
            try {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/fortuneNet.jpg")));
            } catch (IOException | IllegalArgumentException ex) {
                Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (site_code.equals("FI")) {
            try {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/fitc.jpg")));
            } catch (IOException | IllegalArgumentException ex) {
                Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (site_code.equals("PF")) {
            try {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/philfish.jpg")));
            } catch (IOException | IllegalArgumentException ex) {
                Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (site_code.equals("NE")) {
            try {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/nettex.jpg")));
            } catch (IOException | IllegalArgumentException ex) {
                Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report")));
            } catch (IOException | IllegalArgumentException ex) {
                Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The SOA fill runs whether or not a logo entry was added.
        ReportLoader.loadReport("SOA", map, em);
    }

    public static void showSOAList(String counterNo, Site site, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("counterNo", counterNo);
        ReportLoader.loadReport("SOAList", map, em);
    }

    public static void showOpenReport(String CustomerCode, String itemgroupCode, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", CustomerCode);
            map.put("itemgroupCode", itemgroupCode);
            loadReport("OpenReport", map, em);
        } catch (Exception ex) {
        }
    }

    /**
     * These login-stamped reports take their rows from the caller's table model and get only the
     * user's login as a parameter. Nothing is queried from the database and no SUBREPORT_DIR is
     * added.
     */
    public static void showCustomerGPM(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        ReportLoader.loadReport("CustomerGPM", TableModel, map);
    }

    public static void showDeliveryWaybill(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        ReportLoader.loadReport("DeliveredWaybill", TableModel, map);
    }

    public static void showDeliverySummary(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        ReportLoader.loadReport("DeliveriesSummary", TableModel, map);
    }

    /**
     * All filters are passed as given, with nulls included. Only the template decides how an empty
     * filter is treated.
     */
    public static void showDeliverySummaryByShipment(String login, String Customer, String ItemGroup, String ItemName, Date startDate, Date endDate, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        map.put("Customer", Customer);
        map.put("ItemGroup", ItemGroup);
        map.put("ItemName", ItemName);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        ReportLoader.loadReport("DeliveriesSummaryByShipment", map, em);
    }

    public static void showDailyDelivery(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        // The template name contains a space, so the file read is report/Daily Delivery.jasper.
        ReportLoader.loadReport("Daily Delivery", TableModel, map);
    }

    public static void showPendingPerCustomer(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        ReportLoader.loadReport("PendingPerCustomer", TableModel, map);
    }

    public static void showPendingReport(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        ReportLoader.loadReport("PendingReport", TableModel, map);
    }

    public static void showExportPendingSalesorderReport(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        ReportLoader.loadReport("ExportPendingSalesorderReport", TableModel, map);
    }

    public static void showPendingPerItem(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        ReportLoader.loadReport("PendingPerItem", TableModel, map);
    }

    /**
     * The Counter variants below differ only in template name. Each passes counterNo alone.
     */
    public static void showCounterItemClass(String counterNo, Site site, EntityManager em) throws JRException {
        HashMap map = new HashMap<>();
        map.put("counterNo", counterNo);
        ReportLoader.loadReport("CounterItemClass", map, em);
    }

    public static void showCounterItemClassDetailed(String counterNo, Site site, EntityManager em) throws JRException {
        HashMap map = new HashMap<>();
        map.put("counterNo", counterNo);
        ReportLoader.loadReport("CounterItemClassDetailed", map, em);
    }

    public static void showCounterItemClass1(String counterNo, Site site, EntityManager em) throws JRException {
        HashMap map = new HashMap<>();
        map.put("counterNo", counterNo);
        ReportLoader.loadReport("CounterItemClass1", map, em);
    }

    public static void showCounterWayBill(String counterNo, Site site, EntityManager em) throws JRException {
        HashMap map = new HashMap<>();
        map.put("counterNo", counterNo);
        ReportLoader.loadReport("CounterWaybill", map, em);
    }

    public static void showCheckReport(String paymentNo, EntityManager em) throws JRException {
        HashMap map = new HashMap<>();
        map.put("paymentNo", paymentNo);
        ReportLoader.loadReport("CheckReport", map, em);
    }

    public static void showDailyReceivableReport(String login, TableModel TableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("login", login);
        ReportLoader.loadReport("DailyReceivableReport", TableModel, map);
    }

    /**
     * site here is a plain String code placed in the map, unlike the Site-typed arguments
     * elsewhere.
     */
    public static void showStockCard(String itemCode, String itemSpecs, String site, Date date, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("itemCode", itemCode);
        map.put("itemSpecs", itemSpecs);
        map.put("site", site);
        map.put("date", date);
        ReportLoader.loadReport("StockCardReport", map, em);
    }

    public static void showCustomerTransactions(String customerCode, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customer", customerCode);
            ReportLoader.loadReport("CustomerTransactions", map, em);
        } catch (JRException ex) {
            ex.getMessage();
        }
    }

    /**
     * Same CustomerTransactions template as the database overload, but rows come from the table
     * model and the exception is left to the caller.
     */
    public static void showCustomerTransactions(String customerCode, TableModel tableModel) throws JRException {
        HashMap map = new HashMap();
        map.put("customer", customerCode);
        ReportLoader.loadReport("CustomerTransactions", tableModel, map);
    }

    public static void showCustomerTransactionsNew(String customerCode, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customer", customerCode);
            // The template name newReport is used as written, with the same customer key as
            // CustomerTransactions.
            ReportLoader.loadReport("newReport", map, em);
        } catch (JRException ex) {
            ex.getMessage();
        }
    }

    public static void showCustomerLedger(String customerCode, Date startDate, Date endDate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("startDate", startDate);
            map.put("endDate", endDate);
            ReportLoader.loadReport("NewCustomerLedger", map, em);
        } catch (JRException ex) {
            ex.getMessage();
        }
    }

    public static void showItemReport(Date startDate, Date endDate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            ReportLoader.loadReport("ItemReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showNewVoucher(String counterNo, EntityManager entityManager) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("counterNo", counterNo);
        loadReport("NewVoucher", map, entityManager);
    }

    public static void showExpenseReport(String receivingNo, EntityManager em) throws JRException {
        HashMap map = new HashMap<>();
        map.put("receivingNo", receivingNo);
        loadReport("ExpenseReport", map, em);
    }

    /**
     * Shows any template with a caller-built map. Afterwards that map holds SUBREPORT_DIR and
     * IS_IGNORE_PAGINATION. A JRException is printed as its message only, and any consolidated
     * page counts are discarded.
     */
    public static void showGeneric(String reportName, HashMap map, EntityManager em) {
        try {
            loadReport(reportName, map, em);
        } catch (JRException ex) {
            System.out.println(ex.getMessage());
        }

    }

    public static void showSalessummaryReport(Date startDate, Date endDate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            ReportLoader.loadReport("SalessummaryReport", map, em);
        } catch (JRException ex) {
        }
    }

    /**
     * Goes to an XLSX file opened by the start command rather than the viewer. A failure is
     * printed to standard output.
     */
    public static void showCollectionLogbook(String customerCode, String paymentType, String transactionType, String orNo, Date fromdate, Date todate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("orNo", orNo);
            map.put("paymentType", paymentType);
            map.put("transactionType", transactionType);
            map.put("fromDate", fromdate);
            map.put("toDate", todate);
            ReportLoader.loadReportAsExcel("LogbookCollection_1", map, em);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public static void showDepositSlip(List<Integer> paymentDetails, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("paymentDetails", paymentDetails);
            // The bank logo is decoded before the fill. A missing image makes ImageIO.read throw
            // IllegalArgumentException, which is caught here.
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/BankLogo.jpg")));
            ReportLoader.loadReport("DepositSlip", map, em);
        } catch (Exception ex) {
        }
    }

    /**
     * The monthly variants put year as an Integer, and the Yearly variants put the same key as a
     * String. The two template families therefore receive year as different types.
     */
    public static void showItemGroupSalesReport(String customerCode, String salesType, int yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("ItemGroupSalesReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showYearlyItemGroupSalesReport(String customerCode, String salesType, String yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("YearlyItemGroupSalesReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showItemClassSalesReport(String customerCode, String classification, int yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("ItemClassSalesReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showYearlyItemClassSalesReport(String customerCode, String classification, String yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("YearlyItemClassSalesReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showItemSalesReport(String customerCode, String salesType, String classification, int yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("ItemSalesReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showItemSalesReportQuantityOnly(String customerCode, String salesType, String classification, int yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("ItemSalesReport-QuantityOnly", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showYearlyItemSalesReport(String customerCode, String salesType, String classification, String yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("YearlyItemSalesReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showYearlyItemSalesReportQuantityOnly(String customerCode, String salesType, String classification, String yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("YearlyItemSalesReport-QuantityOnly", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showItemGroupSalesOrderReport(String customerCode, String salesType, int yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("ItemGroupSalesOrderReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showYearlyItemGroupSalesOrderReport(String customerCode, String salesType, String yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("YearlyItemGroupSalesOrderReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showItemClassSalesOrderReport(String customerCode, String classification, int yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("ItemClassSalesOrderReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showYearlyItemClassSalesOrderReport(String customerCode, String classification, String yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("YearlyItemClassSalesOrderReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showItemSalesOrderReport(String customerCode, String salesType, String classification, int yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("ItemSalesOrderReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showItemSalesOrderReportQuantityOnly(String customerCode, String salesType, String classification, int yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("ItemSalesOrderReport-QuantityOnly", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showYearlyItemSalesOrderReport(String customerCode, String salesType, String classification, String yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("YearlyItemSalesOrderReport", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showYearlyItemSalesOrderReportQuantityOnly(String customerCode, String salesType, String classification, String yearfrom, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("itemgroupCode", salesType);
            map.put("itemsubCode", classification);
            map.put("year", yearfrom);
            ReportLoader.loadReportAsExcel("YearlyItemSalesOrderReport-QuantityOnly", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showExportSOA(String CustomerCode, String user, EntityManager em) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("customercode", CustomerCode);
        map.put("login", user);
        ReportLoader.loadReport("ExportSalesSOA", map, em);
    }

    /**
     * The list reports pass an empty map and export to uniquely named XLSX files. Any exception is
     * caught.
     */
    public static void showItemListReport(EntityManager em) {
        try {
            HashMap map = new HashMap();
            ReportLoader.loadReportAsExcel("ItemListReport", map, em);

        } catch (Exception ex) {
        }
    }

    public static void showCustomerListReport(EntityManager em) {
        try {
            HashMap map = new HashMap();
            ReportLoader.loadReportAsExcel("CustomerListReport", map, em);

        } catch (Exception ex) {
        }
    }

    public static void showForwarderListReport(EntityManager em) {
        try {
            HashMap map = new HashMap();
            ReportLoader.loadReportAsExcel("ForwarderListReport", map, em);

        } catch (Exception ex) {
        }
    }

    /**
     *
     * @param dsrNo - list of D.R. numbers.
     * @param em - entity manager.
     * @return map of customer codes to the number of pages each one takes in
     * the report.
     * @throws JRException
     */
    public static HashMap<String, Integer> showConsolidatedDR(List<String> dsrNo, EntityManager em) throws JRException {
        // Returns loadReport's per-customer page map for the viewed report. The size printed first
        // is the number of DR numbers passed. A JRException from the fill reaches the caller.
        HashMap map = new HashMap();
        System.out.println(dsrNo.size());
        map.put("withdrawalNoList", dsrNo);

        HashMap<String, Integer> pages = ReportLoader.loadReport("ConsolidatedDR", map, em);
        return pages;
    }

    /**
     * Print variant. Any exception, including a printer failure, becomes a null return, so null
     * means either a failure or no counts.
     */
    public static HashMap<String, Integer> prinConsolidatedDR(List<String> dsrNo, EntityManager em) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNoList", dsrNo);
            HashMap<String, Integer> pages = ReportLoader.printReportDefault("ConsolidatedDR", map, em, 0);

            return pages;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     *
     * @param dsrNo
     * @param em
     * @return map of customer codes to the number of pages each one takes in
     * the generated report
     * @throws JRException
     */
    public static HashMap<String, Integer> showConsolidatedDRWithoutPrice(List<String> dsrNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        System.out.println(dsrNo.size());
        map.put("withdrawalNoList", dsrNo);
        HashMap<String, Integer> pages = ReportLoader.loadReport("ConsolidatedDRWithoutPrice", map, em);
        return pages;
    }

    /**
     * ConsolidatedDRAmountOnly is not in the consolidated name list, so this returns null whenever
     * the fill succeeds.
     */
    public static HashMap<String, Integer> showConsolidatedDRAmountOnly(List<String> dsrNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        System.out.println(dsrNo.size());
        map.put("withdrawalNoList", dsrNo);
        HashMap<String, Integer> pages = ReportLoader.loadReport("ConsolidatedDRAmountOnly", map, em);
        return pages;
    }

    public static HashMap<String, Integer> prinConsolidatedDRWithoutPrice(List<String> dsrNo, EntityManager em) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNoList", dsrNo);
            HashMap<String, Integer> pages = ReportLoader.printReportDefault("ConsolidatedDRWithoutPrice", map, em, 0);

            return pages;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Also not in the name list, so a successful print returns null here too.
     */
    public static HashMap<String, Integer> prinConsolidatedDRAmountOnly(List<String> dsrNo, EntityManager em) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNoList", dsrNo);
            HashMap<String, Integer> pages = ReportLoader.printReportDefault("ConsolidatedDRAmountOnly", map, em, 0);

            return pages;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns page counts because ConsolidatedDRPerClass is in the consolidated name list.
     */
    public static HashMap<String, Integer> showConsolidatedDRPerClass(List<String> dsrNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        System.out.println(dsrNo.size());
        map.put("withdrawalNoList", dsrNo);
        HashMap<String, Integer> pages = ReportLoader.loadReport("ConsolidatedDRPerClass", map, em);
        return pages;
    }

    public static HashMap<String, Integer> prinConsolidatedDRPerClass(List<String> dsrNo, EntityManager em) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNoList", dsrNo);
            HashMap<String, Integer> pages = ReportLoader.printReportDefault("ConsolidatedDRPerClass", map, em, 0);

            return pages;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Also in the name list, so a successful view returns the per-customer map.
     */
    public static HashMap<String, Integer> showConsolidatedDRPerClassWithoutPrice(List<String> dsrNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        System.out.println(dsrNo.size());
        map.put("withdrawalNoList", dsrNo);
        HashMap<String, Integer> pages = ReportLoader.loadReport("ConsolidatedDRPerClassWithoutPrice", map, em);
        return pages;
    }

    public static HashMap<String, Integer> prinConsolidatedDRPerClassWithoutPrice(List<String> dsrNo, EntityManager em) {
        HashMap map;
        try {
            map = new HashMap();
            map.put("withdrawalNoList", dsrNo);
            HashMap<String, Integer> pages = ReportLoader.printReportDefault("ConsolidatedDRPerClassWithoutPrice", map, em, 0);

            return pages;
        } catch (Exception ex) {
            return null;
        }
    }

}
