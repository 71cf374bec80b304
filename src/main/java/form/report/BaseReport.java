package form.report;

import form.BaseForm;

/**
 * Base of the report forms: a result table filled by a query, copied to the clipboard or passed
 * to a report.
 */
public class BaseReport extends BaseForm {
}
