CREATE TABLE IF NOT EXISTS tb_book (
  BookId VARCHAR(32) PRIMARY KEY,
  Title VARCHAR(255),
  Author VARCHAR(255),
  Publisher VARCHAR(255),
  Genre VARCHAR(255),
  Isbn VARCHAR(32),
  Caption TEXT
);

CREATE TABLE IF NOT EXISTS rltb_user_book (
  UserId VARCHAR(32),
  BookId VARCHAR(32)
);
