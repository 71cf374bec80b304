-- Tables of the entities (persistence unit PU) and of the native SQL in the forms, lookups and
-- reports. Codes are short text keys, document numbers longer ones, line ids auto numbers.

CREATE TABLE access (
  AccessCode VARCHAR(100) NOT NULL PRIMARY KEY
);

CREATE TABLE area (
  AreaCode VARCHAR(15) NOT NULL PRIMARY KEY,
  AreaDesc VARCHAR(100),
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE bank (
  BankCode VARCHAR(15) NOT NULL PRIMARY KEY,
  BankName VARCHAR(100),
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE brand (
  BrandCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE construction (
  ConstructionCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE counter (
  CounterNo VARCHAR(20) NOT NULL PRIMARY KEY,
  DocumentNo VARCHAR(45),
  CounterDate DATE NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  CustomerCode VARCHAR(15),
  SupplierCode VARCHAR(15),
  SiteCode VARCHAR(15),
  AreaCode VARCHAR(15),
  PreparedBy VARCHAR(15),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  Amount DOUBLE DEFAULT 0,
  PaidAmount DOUBLE DEFAULT 0,
  PrintCount INT DEFAULT 0,
  Type VARCHAR(4),
  Status CHAR(1) NOT NULL,
  Remarks VARCHAR(255),
  TaxAmount DOUBLE DEFAULT 0,
  Vatable TINYINT(1) NOT NULL,
  ReferenceCounterNo VARCHAR(20),
  TermCode VARCHAR(15),
  Account VARCHAR(15),
  InputTax DOUBLE DEFAULT 0,
  WTax FLOAT DEFAULT 0,
  Currency VARCHAR(15),
  KEY (CustomerCode)
);

CREATE TABLE currency (
  CurrencyCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CurrencyDesc VARCHAR(100),
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE customer (
  CustomerCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CustomerName VARCHAR(100),
  Address VARCHAR(255),
  Channel VARCHAR(45),
  PhoneNo1 VARCHAR(45),
  PhoneNo2 VARCHAR(45),
  Email VARCHAR(100),
  ContactPerson VARCHAR(100),
  FaxNo VARCHAR(45),
  Tin VARCHAR(45),
  BusinessCode VARCHAR(45),
  CreditLimit DOUBLE,
  CreditLimitAmount DOUBLE,
  Position VARCHAR(45),
  TermCode VARCHAR(15),
  BankCode VARCHAR(15),
  PriceLevel INT,
  AccountNo VARCHAR(45),
  AccountName VARCHAR(100),
  PrintName VARCHAR(100),
  Vatable TINYINT(1),
  Type CHAR(1),
  AreaCode VARCHAR(15),
  ForwarderCode VARCHAR(15),
  Branch VARCHAR(100),
  AccountManager VARCHAR(100),
  PaymentDescription VARCHAR(100),
  Validity VARCHAR(100),
  Shipment VARCHAR(100),
  Special TINYINT(1),
  Status CHAR(1),
  Area CHAR(1),
  RegionCode VARCHAR(15),
  SalesmanCode VARCHAR(15),
  CustomerRemarks VARCHAR(255)
);

CREATE TABLE customerdiscount (
  CustomerdiscountID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CustomerCode VARCHAR(15),
  ItemSubCode VARCHAR(15),
  Discount VARCHAR(45),
  Discount2 VARCHAR(45),
  FixPrice DOUBLE,
  KEY (CustomerCode)
);

CREATE TABLE customergroup (
  CustomerGroupCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE customergroupdiscount (
  CustomergroupdiscountID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CustomerCode VARCHAR(15),
  ItemsubCode VARCHAR(15),
  Discount VARCHAR(45),
  EffectivityDate DATE,
  KEY (CustomerCode, ItemsubCode)
);

CREATE TABLE customeritem (
  CustomerItemID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CustomerCode VARCHAR(15),
  ItemCode VARCHAR(15),
  Price DOUBLE,
  EffectivityDate DATE,
  Status CHAR(1),
  KEY (CustomerCode, ItemCode)
);

CREATE TABLE customeruser (
  CustomerUserID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE depositdetails (
  DepositDetailsID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE discount (
  DiscountID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE employee (
  EmployeeCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE forwarder (
  ForwarderCode VARCHAR(15) NOT NULL PRIMARY KEY,
  ForwarderName VARCHAR(100),
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE hold (
  HoldID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE image (
  ItemCode VARCHAR(15) NOT NULL PRIMARY KEY,
  Image LONGBLOB
);

CREATE TABLE item (
  ItemCode VARCHAR(15) NOT NULL PRIMARY KEY,
  ItemDesc VARCHAR(100),
  ItemSpecs VARCHAR(255),
  BuyUnit VARCHAR(15),
  ItemGroupCode VARCHAR(15),
  ItemSubCode VARCHAR(15),
  SellingPrice DOUBLE,
  NewSellingPrice DOUBLE,
  LastReceivingPrice DOUBLE,
  LastReceivingNetPrice DOUBLE,
  LastReceivingDiscount VARCHAR(45),
  Inventory TINYINT DEFAULT 1,
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE itemgroup (
  ItemGroupCode VARCHAR(15) NOT NULL PRIMARY KEY,
  ItemGroupDesc VARCHAR(100),
  SeriesCode VARCHAR(15),
  Status CHAR(1) DEFAULT 'A'
);

-- An item (Item1) made of a quantity of another item (Item2).
CREATE TABLE itemitem (
  Item1 VARCHAR(15) NOT NULL,
  Item2 VARCHAR(15) NOT NULL,
  Quantity DOUBLE,
  PRIMARY KEY (Item1, Item2)
);

CREATE TABLE itemsub (
  ItemSubCode VARCHAR(15) NOT NULL PRIMARY KEY,
  ItemSubDesc VARCHAR(100),
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE itemsupplier (
  ItemSupplierID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ItemCode VARCHAR(15),
  SupplierCode VARCHAR(15),
  PriceDate DATE,
  Price DOUBLE,
  Discount VARCHAR(45),
  KEY (ItemCode, SupplierCode)
);

CREATE TABLE itemunit (
  ItemUnitID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ItemCode VARCHAR(15),
  UnitOfMeasureCode VARCHAR(15),
  Conversion DOUBLE,
  KEY (ItemCode)
);

CREATE TABLE payment (
  PaymentID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ReceivingNo VARCHAR(45),
  CounterNo VARCHAR(20),
  PaymentNo VARCHAR(45),
  Amount DOUBLE DEFAULT 0,
  PaidAmount DOUBLE DEFAULT 0,
  KEY (ReceivingNo),
  KEY (CounterNo)
);

CREATE TABLE paymentdetails (
  PaymentDetailsID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  PaymentNo VARCHAR(45),
  BankCode VARCHAR(15),
  CheckNo VARCHAR(45),
  DepositDate DATE,
  KEY (PaymentNo)
);

CREATE TABLE paymentsummary (
  PaymentNo VARCHAR(45) NOT NULL PRIMARY KEY
);

CREATE TABLE payrollhours (
  PayrollHoursID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE purchasing (
  PurchasingID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  PurchasingNo VARCHAR(45),
  ItemCode VARCHAR(15),
  ReceiveUnit VARCHAR(15),
  CustomerCode VARCHAR(15),
  OrderQuantity DOUBLE,
  ReceivedQuantity DOUBLE,
  Price DOUBLE,
  Discount VARCHAR(45),
  Amount DOUBLE,
  KEY (PurchasingNo)
);

CREATE TABLE purchasingsummary (
  PurchasingNo VARCHAR(45) NOT NULL PRIMARY KEY,
  PurchasingDate DATETIME NOT NULL,
  ApprovedDate DATETIME,
  CreatedDate DATETIME NOT NULL,
  UpdatedDate DATETIME,
  SiteCode VARCHAR(15) NOT NULL,
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  TermCode VARCHAR(15),
  AreaCode VARCHAR(15),
  Status CHAR(1) NOT NULL,
  SupplierCode VARCHAR(15) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  UpdatedID VARCHAR(15),
  Remarks VARCHAR(255),
  PrintCount INT DEFAULT 0,
  Sent TINYINT(1) DEFAULT 0,
  Rate DOUBLE,
  Currency VARCHAR(15)
);

CREATE TABLE receiving (
  ReceivingID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ReceivingNo VARCHAR(45),
  ItemCode VARCHAR(15),
  PurchasingID BIGINT,
  ReceivingUnit VARCHAR(15),
  CustomerCode VARCHAR(15),
  ReceivedQuantity DOUBLE,
  ReturnQuantity DOUBLE,
  Price DOUBLE,
  Discount VARCHAR(45),
  Net DOUBLE,
  Amount DOUBLE,
  PaidAmount DOUBLE,
  ReceivingSite VARCHAR(15),
  MemoNo VARCHAR(45),
  BatchNo VARCHAR(45),
  KEY (ReceivingNo),
  KEY (ItemCode),
  KEY (PurchasingID)
);

CREATE TABLE receivingreturn (
  ReturnNo VARCHAR(45) NOT NULL PRIMARY KEY,
  ReturnDate DATETIME,
  SupplierCode VARCHAR(15),
  Remarks VARCHAR(255),
  PreparedBy VARCHAR(15),
  Status CHAR(1)
);

CREATE TABLE receivingreturndetail (
  ReturnNo VARCHAR(45),
  ReceivingID BIGINT,
  Quantity DOUBLE,
  KEY (ReturnNo)
);

CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(45) NOT NULL PRIMARY KEY,
  DocumentDate DATETIME NOT NULL,
  DeliveryDate DATETIME,
  ActualReceivedDate DATETIME,
  ApprovedDate DATETIME,
  ContainerNo VARCHAR(45),
  Remarks VARCHAR(255),
  CounterNo VARCHAR(20),
  WithVat TINYINT(1) DEFAULT 0,
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  SiteCode VARCHAR(15) NOT NULL,
  TypeCode VARCHAR(15),
  AreaCode VARCHAR(15),
  TermCode VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  ReceiptNo VARCHAR(45),
  SupplierCode VARCHAR(15),
  ReceivedBy VARCHAR(15),
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ShipperCode VARCHAR(15),
  ShipDate DATE,
  Vessel VARCHAR(100),
  VoyageNo VARCHAR(45),
  BillOfLading VARCHAR(45),
  PrintCount INT DEFAULT 0,
  PrintAdjustment INT DEFAULT 0,
  Sent TINYINT(1) DEFAULT 0,
  Currency VARCHAR(15),
  Account VARCHAR(15),
  KEY (SupplierCode, ReceiptNo)
);

CREATE TABLE region (
  RegionCode VARCHAR(15) NOT NULL PRIMARY KEY,
  RegionDesc VARCHAR(100),
  Status CHAR(1)
);

CREATE TABLE salesman (
  SalesmanCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SalesmanName VARCHAR(100),
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE salesordersummary (
  SalesOrderNo VARCHAR(45) NOT NULL PRIMARY KEY
);

-- Number series per series code and site: the next number is LastNo + 1 after Prefix.
CREATE TABLE series (
  SeriesID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SeriesCode VARCHAR(15) NOT NULL,
  SiteCode VARCHAR(15) NOT NULL,
  Prefix VARCHAR(15) NOT NULL,
  LastNo BIGINT NOT NULL DEFAULT 0,
  UNIQUE KEY (SeriesCode, SiteCode)
);

CREATE TABLE settings (
  SettingsID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE shipper (
  ShipperCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE site (
  SiteCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SiteName VARCHAR(100),
  Status CHAR(1),
  CompanyName VARCHAR(100),
  Address1 VARCHAR(255),
  Address2 VARCHAR(255),
  TelephoneNo VARCHAR(45)
);

CREATE TABLE supplier (
  SupplierCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SupplierName VARCHAR(100),
  TermCode VARCHAR(15),
  Status CHAR(1)
);

CREATE TABLE suppliergroup (
  SupplierGroupCode VARCHAR(15) NOT NULL PRIMARY KEY
);

-- One row of system-wide values (the stock card joins it, common.Variables reads the rate).
CREATE TABLE `system` (
  ExchangeRate DOUBLE
);

CREATE TABLE terms (
  TermCode VARCHAR(15) NOT NULL PRIMARY KEY,
  TermDesc VARCHAR(100),
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE transactiontype (
  TypeCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SeriesCode VARCHAR(15)
);

CREATE TABLE transfer (
  TransferNo VARCHAR(45),
  ItemCode VARCHAR(15),
  Quantity DOUBLE,
  TransferUnit VARCHAR(15),
  KEY (TransferNo)
);

CREATE TABLE transfersummary (
  TransferNo VARCHAR(45) NOT NULL PRIMARY KEY,
  TransferDate DATETIME,
  Remarks VARCHAR(255),
  PreparedBy VARCHAR(15),
  Status CHAR(1),
  SiteCode1 VARCHAR(15),
  SiteCode2 VARCHAR(15),
  ApprovedDate DATETIME
);

CREATE TABLE unitofmeasure (
  UnitOfMeasureCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE user (
  UserCode VARCHAR(15) NOT NULL PRIMARY KEY,
  Password VARCHAR(100),
  GroupCode VARCHAR(15),
  SiteCode VARCHAR(15),
  LastName VARCHAR(45),
  FirstName VARCHAR(45),
  Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE usergroup (
  GroupCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE usergroupaccess (
  UsergroupaccessID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  GroupCode VARCHAR(15),
  AccessCode VARCHAR(100),
  Status CHAR(1),
  KEY (GroupCode)
);

CREATE TABLE withdrawal (
  WithdrawalID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  WithdrawalNo VARCHAR(45),
  SONo VARCHAR(45),
  ItemCode VARCHAR(15),
  Unit VARCHAR(15),
  ReleasedQuantity DOUBLE DEFAULT 0,
  DeliveredQuantity DOUBLE DEFAULT 0,
  TempID BIGINT,
  Price DOUBLE,
  Net DOUBLE,
  Discount VARCHAR(45),
  Amount DOUBLE DEFAULT 0,
  PaidAmount DOUBLE DEFAULT 0,
  Remarks VARCHAR(255),
  Included TINYINT(1) DEFAULT 1,
  ReceivingID BIGINT,
  KEY (WithdrawalNo),
  KEY (ItemCode)
);

CREATE TABLE withdrawalreturn (
  ReturnNo VARCHAR(45) NOT NULL PRIMARY KEY,
  ReturnDate DATE,
  CustomerCode VARCHAR(15),
  Amount DOUBLE DEFAULT 0,
  PaidAmount DOUBLE DEFAULT 0,
  CounterNo VARCHAR(20),
  Status CHAR(1),
  Remarks VARCHAR(255),
  PreparedBy VARCHAR(15)
);

CREATE TABLE withdrawalreturndetail (
  ReturnNo VARCHAR(45),
  WithdrawalID BIGINT,
  Quantity DOUBLE,
  SiteCodeDetail VARCHAR(15),
  KEY (ReturnNo)
);

CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(45) NOT NULL PRIMARY KEY,
  TypeCode VARCHAR(15),
  Status CHAR(1),
  CustomerCode VARCHAR(15),
  SiteCode VARCHAR(15),
  SalesmanCode VARCHAR(15),
  DocumentNo VARCHAR(45),
  DocumentDate DATETIME,
  DeliveryDate DATE,
  PONo VARCHAR(45),
  CounterNo VARCHAR(20),
  Currency VARCHAR(15),
  ApprovedDate DATETIME,
  PreparedBy VARCHAR(15),
  WaybillNo VARCHAR(45),
  VoyageNo VARCHAR(45),
  VanNo VARCHAR(45),
  Forwarder VARCHAR(100),
  Bale2 VARCHAR(45),
  Vessel VARCHAR(100),
  ShipDate DATE,
  Discount DOUBLE DEFAULT 0,
  KEY (CustomerCode),
  KEY (CounterNo)
);
