-- What a first start needs: one site, the user admin (password admin) in group ADMIN with every
-- right the screens check, the currency Php, the transaction types RR and Voucher with their
-- number series at the site, and the row of system values.

INSERT INTO site (SiteCode, SiteName, Status, CompanyName) VALUES ('MAIN', 'Main', 'A', 'Main');

INSERT INTO currency (CurrencyCode, CurrencyDesc, Status) VALUES ('Php', 'Philippine Peso', 'A');

INSERT INTO usergroup (GroupCode) VALUES ('ADMIN');

INSERT INTO user (UserCode, Password, GroupCode, SiteCode, LastName, FirstName, Status)
VALUES ('admin', 'admin', 'ADMIN', 'MAIN', 'Administrator', 'System', 'A');

-- The menu rights are the screen titles; the receiving screens also check their title followed
-- by " - Approve", " - Print", " - Edit" and " - Edit Approved".
INSERT INTO access (AccessCode) VALUES
('Receiving Entry'), ('Receiving Entry - Approve'), ('Receiving Entry - Print'),
('Receiving Entry - Edit'), ('Receiving Entry - Edit Approved'),
('Voucher Entry'), ('Voucher Entry - Approve'), ('Voucher Entry - Print'),
('Voucher Entry - Edit'), ('Voucher Entry - Edit Approved'),
('Expenses Entry'), ('Expenses Entry - Approve'), ('Expenses Entry - Print'),
('Expenses Entry - Edit'), ('Expenses Entry - Edit Approved'),
('Customer Price Update'), ('Customer Discount Update'),
('Local Customer Master'), ('Imported Customer Master'), ('Region Master'),
('Aging'), ('Deliveries'), ('Pending Orders'), ('Statement');

INSERT INTO usergroupaccess (GroupCode, AccessCode, Status)
SELECT 'ADMIN', AccessCode, 'A' FROM access;

INSERT INTO transactiontype (TypeCode, SeriesCode) VALUES ('RR', 'RR'), ('Voucher', 'Voucher');

INSERT INTO series (SeriesCode, SiteCode, Prefix, LastNo) VALUES
('RR', 'MAIN', 'RR', 0),
('Voucher', 'MAIN', 'CV', 0);

INSERT INTO `system` (ExchangeRate) VALUES (1);
