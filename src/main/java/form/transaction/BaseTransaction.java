package form.transaction;

import form.BaseForm;

/**
 * Base of the entry forms of transactions (a header with its lines) and of the forms that update
 * records in bulk.
 */
public class BaseTransaction extends BaseForm {
}
